/*
 * Reads the client type from a device info file. The first trimmed line that starts with
 * "devmodel" and contains "=" supplies the text after its first "=". When the file is missing or
 * unreadable, when no line matches, or when reading fails, the empty string is returned.
 */
package rainbow.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class UtilTCL {
	private static final String TAG = "TCL";

	public static final String deviceInfoFile = "/data/devinfo.txt";
	public static final String devmodel = "devmodel";
	public static final String SYMBOL_EQUAL = "=";
	public static String getClientTpye() {
		// 用来存储获取的客户端类型
		String clientType = "";
		// 打开devinfo.txt文件
		File devinfo = new File(deviceInfoFile);
		// 检查文件是否存在，且确认可读
		if (devinfo.exists() && devinfo.canRead()) {
			Log.d(TAG, "file exists and can read ...");

			try {
				FileReader read = new FileReader(devinfo);
				BufferedReader br = new BufferedReader(read);
				// If ready() reports false, the file is not read and the result stays empty.
				if (br.ready()) {
					String temp = null;
					// 逐行读取，直到找到devmodel那一行
					while ((temp = br.readLine()) != null) {
						// 去掉前后空格
						temp = temp.trim();
						// 检查是否以devmodel开头，并且含有"="
						if (temp.startsWith(devmodel) && temp.contains("=")) {
							// 获得"="的位置
							int index = temp.indexOf("=");
							// 得到客户端类型
							clientType = temp.substring(index + 1);
							break;
						}
					}
					// 关闭输入流
					br.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Log.d(TAG, "devinfo.txt File " + deviceInfoFile + " doesn't exits!");
		}
		// 打印客户端类型日志
		Log.i(TAG, "clientType = " + clientType);
		// 返回客户端类型
		return clientType;
	}
}
