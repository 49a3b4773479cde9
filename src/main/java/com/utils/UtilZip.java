/*
 * Extracts ZIP archives in two ways: unZipCommendConfig decodes the first entry of a zip stream
 * into a String, and unzip writes every entry of a zip file under an output directory. unzip
 * passes each entry name through resolveEntryFile, which rejects names that resolve outside that
 * directory before any file is created. Data is copied in 1024-byte chunks.
 */
package com.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * 对压缩包的处理
 * 
 */
public class UtilZip {
	private static final int BUFFEREDSIZE = 1024;

	public static String unZipCommendConfig(InputStream is, String charsetName) {
		ZipInputStream zis = null;
		ByteArrayOutputStream baos = null;
		// Stays null when the archive has no entries or any IOException occurs, including an
		// unknown charsetName, because UnsupportedEncodingException is an IOException. The passed
		// stream is closed here too, so the caller cannot reuse it.
		String strJsonCfg = null;
		try {
			// ZIP的读取
			zis = new ZipInputStream(new BufferedInputStream(is));
			ZipEntry entry = null;
			while ((entry = zis.getNextEntry()) != null) {
				// JSON配置文件，只读取第一个条目
				byte[] buffer = new byte[BUFFEREDSIZE];
				int count = -1;
				baos = new ByteArrayOutputStream();
				while ((count = zis.read(buffer)) != -1) {
					baos.write(buffer, 0, count);
				}
				strJsonCfg = new String(baos.toByteArray(), charsetName);
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			UtilStream.closeOutput(baos);
			UtilStream.closeInput(zis);
			UtilStream.closeInput(is);
		}

		return strJsonCfg;

	}

	/**
	 * 解压文件
	 * 
	 * @param zipFilename
	 * @param outputDirectory
	 * @throws IOException
	 */
	public synchronized static void unzip(String zipFilename,
			String outputDirectory) throws IOException {

		// The method is synchronized on the class, so only one extraction runs at a time; the
		// output directory is created first if missing.
		File outFile = new File(outputDirectory);
		if (!outFile.exists()) {
			outFile.mkdirs();
		}

		ZipFile zipFile = new ZipFile(zipFilename);
		try {

		Enumeration<?> entries = zipFile.entries();
		while (entries.hasMoreElements()) {
			ZipEntry zipEntry = (ZipEntry) entries.nextElement();
			if (zipEntry.isDirectory()) {
				String dirName = zipEntry.getName();
				// Directory entry names end in a slash, so the last character is dropped before
				// resolving; e.g. a/b/ becomes a/b.
				dirName = dirName.substring(0, dirName.length() - 1);

				File f = resolveEntryFile(outFile, dirName);
				f.mkdirs();
			} else {
				File f = resolveEntryFile(outFile, zipEntry.getName());
				if (!f.exists()) {
					// 创建文件所在的目录
					String[] arrFolderName = zipEntry.getName().split("/");
					// Parent folders are built from the slash-separated parts of the name except
					// the last; for a/b/c.txt that is a/b/ under the output directory.
					String strRealFolder = "";
					for (int i = 0; i < (arrFolderName.length- 1); i++) {
						strRealFolder += arrFolderName[i] + File.separator;
					}

					strRealFolder = outFile.getPath() + File.separator + strRealFolder;
					File tempF = new File(strRealFolder);
					tempF.mkdirs();

				}
				// createNewFile does nothing for an existing file, and FileOutputStream then
				// truncates it, so a later entry overwrites an earlier file of the same name.
				f.createNewFile();
				InputStream in = zipFile.getInputStream(zipEntry);
				FileOutputStream out = new FileOutputStream(f);
				try {
					byte[] buffer = new byte[BUFFEREDSIZE];
					int c;
					while ((c = in.read(buffer)) != -1) {
						out.write(buffer, 0, c);
					}
				} catch (IOException e) {
					throw e;
				} finally {
					// Both streams close even when the copy fails; the IOException is rethrown,
					// and the outer finally still closes the zip file.
					out.close();
					in.close();
				}
			}
		}
		} finally {
			zipFile.close();
		}
	}

	private static File resolveEntryFile(File outFile, String entryName)
			throws IOException {
		// Both paths are canonical, so dot-dot parts and symbolic links are resolved before
		// comparing.
		String basePath = new File(outFile.getPath() + File.separator)
				.getCanonicalPath();
		File f = new File(outFile.getPath() + File.separator + entryName);
		String targetPath = f.getCanonicalPath();
		// The trailing separator keeps a sibling such as /out/dir2 from matching the base
		// /out/dir; e.g. entry ../x under /out/dir resolves to /out/x and is rejected.
		String prefix = basePath.endsWith(File.separator) ? basePath
				: basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Zip entry is outside of the target dir: "
					+ entryName);
		}
		return f;
	}
}
