package rainbow.service;

/**
 * State of the SO service (the native rainbow_shell behind SoShell): ThreadCheckSO reports to the
 * server every 30 s while it is alive. Nothing in the app starts that service, so it stays false.
 */
public class SeriveSO {
	public static boolean isServiceAlivable = false;
}
