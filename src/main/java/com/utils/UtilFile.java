package com.utils;

import com.priletec.ValueStatic;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 文件名：UtilFile<br/>
 * 功能：文件工具(空间、创建、删除、读写、视频缓存路径)<br/>
 */
public class UtilFile {

	/**
	 * 可用空间: free bytes usable by the app on the file system that holds path (the nearest
	 * existing folder of it). 0 for an empty path or when nothing of it exists.
	 */
	public static long getSize(String path) {
		if (UtilString.isEmpty(path)) {
			return 0;
		}
		File mFile = new File(path).getAbsoluteFile();
		while (mFile != null && !mFile.exists()) {
			mFile = mFile.getParentFile();
		}
		if (mFile == null) {
			return 0;
		}
		try {
			return mFile.getUsableSpace();
		} catch (SecurityException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 检查空间: true when a file of length bytes still fits where path lies.
	 */
	public static boolean checkImgSize(String path, int length) {
		return getSize(path) > length;
	}

	/**
	 * Creates the file (and its folders) if missing and returns it. null for an empty path or when
	 * it cannot be created.
	 */
	public static File createImageFile(String path) {
		if (UtilString.isEmpty(path)) {
			return null;
		}
		File mFile = new File(path);
		try {
			File parent = mFile.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			if (!mFile.exists() && !mFile.createNewFile()) {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return mFile;
	}

	/**
	 * Deletes a file, or a folder with everything in it.
	 */
	public static void delDir(File mFile) {
		if (mFile == null || !mFile.exists()) {
			return;
		}
		if (mFile.isDirectory()) {
			File[] files = mFile.listFiles();
			if (files != null) {
				for (File child : files) {
					delDir(child);
				}
			}
		}
		if (!mFile.delete()) {
			UtilLog.printLog("UtilFile delDir failed:" + mFile.getAbsolutePath());
		}
	}

	/**
	 * The file's text (UTF-8); null when it cannot be read.
	 */
	public static String getFileStrContent(File mFile) {
		if (mFile == null || !mFile.isFile()) {
			return null;
		}
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(mFile);
			byte[] data = UtilStream.inputStream2Byte(fis);
			return data == null ? null : new String(data, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			UtilStream.closeInput(fis);
		}
	}

	/**
	 * Writes str (UTF-8) to path, replacing the file and creating its folders. Returns whether it
	 * was written.
	 */
	public static boolean saveStrToFile(String str, String path) {
		if (str == null || UtilString.isEmpty(path)) {
			return false;
		}
		File mFile = createImageFile(path);
		if (mFile == null) {
			return false;
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(mFile, false);
			fos.write(str.getBytes("UTF-8"));
			fos.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			UtilStream.closeOutput(fos);
		}
	}

	/**
	 * 视频缓存目录 of a proxied uri: ValueStatic.videoCachePath followed by the folders of the
	 * uri's path (scheme, host and query removed). The path is given at least two folder levels,
	 * so that deleting a cached file's grandparent (DBVideoUtil) stays inside the video cache.
	 */
	public static String getVideoDir(String uri) {
		ArrayList<String> listDir = getUriSegments(uri);
		if (!listDir.isEmpty()) {
			listDir.remove(listDir.size() - 1);
		}
		while (listDir.size() < 2) {
			listDir.add(0, "video");
		}
		StringBuilder sb = new StringBuilder(ValueStatic.videoCachePath);
		for (String dir : listDir) {
			sb.append(File.separator).append(dir);
		}
		return sb.toString();
	}

	/**
	 * 视频缓存文件 of a proxied uri: getVideoDir(uri) plus the uri's file name. The folders are
	 * created; the file itself is created by whoever writes it.
	 */
	public static File getVideoFile(String uri) throws IOException {
		ArrayList<String> listSegments = getUriSegments(uri);
		String name = listSegments.isEmpty() ? UtilMd5Str.getMd5(uri)
				: listSegments.get(listSegments.size() - 1);
		File dir = new File(getVideoDir(uri));
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("can not create " + dir.getAbsolutePath());
		}
		return new File(dir, name);
	}

	/**
	 * The non-empty, safe path segments of a uri ("http://h:1/a/b/c.ts?x=1" gives a, b, c.ts).
	 */
	private static ArrayList<String> getUriSegments(String uri) {
		ArrayList<String> listSegments = new ArrayList<String>();
		if (UtilString.isEmpty(uri)) {
			return listSegments;
		}
		String path = uri.trim();
		int index = path.indexOf('?');
		if (index >= 0) {
			path = path.substring(0, index);
		}
		index = path.indexOf('#');
		if (index >= 0) {
			path = path.substring(0, index);
		}
		index = path.indexOf("://");
		if (index >= 0) {
			int slash = path.indexOf('/', index + 3);
			path = slash >= 0 ? path.substring(slash) : "";
		}
		for (String segment : path.split("/")) {
			if (segment.length() == 0 || segment.equals(".") || segment.equals("..")) {
				continue;
			}
			listSegments.add(segment.replaceAll("[\\\\:*\"<>|]", "_"));
		}
		return listSegments;
	}
}
