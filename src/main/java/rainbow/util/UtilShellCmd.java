package rainbow.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs a shell command (UtilHardware's aic3254evmtool calls, ThreadHardwareInit's chmod of the USB
 * nodes) and answers what it printed, or "" when it could not run.
 */
public class UtilShellCmd {

	/**
	 * @param isRoot
	 *            run the command in a "su" shell
	 */
	public static String execCmd(String cmd, boolean isRoot) {
		Process process = null;
		try {
			if (isRoot) {
				process = Runtime.getRuntime().exec("su");
				OutputStream os = process.getOutputStream();
				os.write((cmd + "\nexit\n").getBytes());
				os.flush();
				os.close();
			} else {
				process = Runtime.getRuntime().exec(new String[] { "sh", "-c", cmd });
			}
			InputStream is = process.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			is.close();
			process.waitFor();
			String result = out.toString();
			UtilLog.printLog("execCmd " + cmd + ":" + result);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
	}
}
