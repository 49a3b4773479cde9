/*
 * Loads the rainbow_shell native library when the class loads and exposes its native start and
 * stop calls.
 */
package rainbow.service;

public class SoShell {
	static {
		System.loadLibrary("rainbow_shell");
	}

	public native String start(String localPort, String infoHash);

	public native String stop(String key);
}
