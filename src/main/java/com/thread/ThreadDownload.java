/*
 * Performs blocking HTTP work over HttpURLConnection: simple GET requests, image downloads, local
 * and asset image decoding into a bitmap cache through InterfaceBitmap, file downloads with
 * progress callbacks, and GET or POST text requests. The image and file downloads open a
 * RandomAccessFile on the target, open a fresh connection on each of up to tryCountTimes attempts,
 * resume a partial file with a Range header, and close streams and connections in finally blocks.
 * Decoding starts at a sample size derived from the requested dimensions and moves to larger
 * sample sizes after each OutOfMemoryError. Outcomes come back as small integer codes rather than
 * exceptions, and a saved image is handed to a new ThreadImage.
 */
package com.thread;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.activity.BaseFragmentActivity;
import com.beans.BeanImageBase;
import com.beans.BeanImgInfo;
import com.interfaces.InterfaceBitmap;
import com.interfaces.InterfaceDownloadApk;
import com.utils.UtilBitmapInfo;
import com.utils.UtilFile;
import com.utils.UtilImage;
import com.utils.UtilLog;
import com.utils.UtilMd5Str;
import com.utils.UtilStream;
import com.utils.UtilString;
import com.priletec.ValueStatic;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

public class ThreadDownload extends BaseThread {
	/**
	 * Attempt limit for loadImg, downloadImg and downloadFile; each unaccepted response code or
	 * caught exception uses up one attempt.
	 */
	private static final int tryCountTimes = 20;

	/**
	 * 不需要对内容操作的请求
	 * 
	 * @param requestUrl
	 * @return true表示成功 false表示未成功
	 */
	public static boolean requestWithNoResponse(String requestUrl) {
		boolean result = false;
		URL url = null;
		HttpURLConnection con = null;
		InputStream is = null;
		try {
			url = new URL(requestUrl);
			con = (HttpURLConnection) url.openConnection();
			// Only a read timeout of 5 seconds is set here; the connect timeout keeps the
			// connection's default.
			con.setReadTimeout(5 * 1000);
			con.connect();
			int code = con.getResponseCode();
			is = con.getInputStream();
			is.close();
			con.disconnect();
			result = true;
		} catch (Exception e) {
			result = false;
		} finally {
			// Disconnecting again here releases the connection on the exception path as well.
			if (con != null) {
				con.disconnect();
			}
		}
		return result;
	}

	/**
	 * Download a single image, save it to phone, and decode it into the bitmap cache <br/>
	 * Tries up to tryCountTimes times
	 * 
	 * @param context
	 * @param mBeanImgInfo
	 * @param mInterfaceBitmap
	 * @return 6-success 7-the activity was destroyed 4-the image in server is not exist or the download failed
	 */
	public int loadImg(Context context, BeanImageBase mBeanImgInfo, InterfaceBitmap mInterfaceBitmap) {
		// result stays 0 until an attempt ends with 6 or the last attempt ends with 4; the finally
		// block reads a non-zero result as the sign that the local file can be closed.
		int result = 0;
		int count = 0;
		HttpURLConnection con = null;
		BufferedInputStream bis = null;
		ByteArrayOutputStream baos = null;
		RandomAccessFile threadfile = null;

		boolean isSavaToLocal = false;
		String request_url = null;

		File file = null;

		try {
			// If decodeToBitmap already yields a bitmap, nothing is downloaded and 6 is returned
			// at once.
			Bitmap mBitmap = mInterfaceBitmap.decodeToBitmap(context, mBeanImgInfo);
			if (mBitmap != null) {
				return 6;
			}
			// When createImageFile gives null, the image is still fetched and decoded from memory,
			// but nothing is written to disk and no resume is attempted.
			file = UtilFile.createImageFile(mBeanImgInfo.getLocalPath());
			if (file != null) {
				threadfile = new RandomAccessFile(file, "rwd");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		while (count < tryCountTimes) {
			try {
				request_url = mBeanImgInfo.getImgUrl().trim();
				URL url = new URL(request_url);
				con = (HttpURLConnection) url.openConnection();
				initConnecttion(con);

				// getContentLength returns -1 when the server sends no length; a missing or zero
				// length returns 4 at once without retrying.
				int length = con.getContentLength();
				if (length <= 0) {
					result = 4;
					return result;
				}
				if (file != null) {
					// Only when checkImgSize accepts the path and expected size is the image kept
					// on disk and a resume considered.
					if (UtilFile.checkImgSize(file.getAbsolutePath(), length)) {
						isSavaToLocal = true;
						long localLength = threadfile.length();
						// A non-empty file from an earlier attempt is resumed: the pointer moves
						// to its end and a fresh connection asks for the rest, e.g. 3000 bytes
						// held of a 10000-byte image gives Range bytes=3000-10000.
						if (localLength > 0) {
							threadfile.seek(localLength);
							con = (HttpURLConnection) url.openConnection();
							initConnecttion(con);
							con.setRequestProperty("Range", "bytes=" + localLength + "-" + length);
						}
					}
				}

				byte[] buffer = new byte[5 * 1024];
				int len = 0;
				int code = con.getResponseCode();
				// 206 is partial content for a resume, 200 is a full body; 302 is also accepted.
				if (code == 200 || code == 302 || code == 206) {
					// A full 200 body replaces any partial data, so the file is truncated instead
					// of appended to.
					if (code == 200 && threadfile != null) {
						threadfile.setLength(0);
						threadfile.seek(0);
					}
					bis = new BufferedInputStream(con.getInputStream());
					baos = new ByteArrayOutputStream();
					boolean isActivity = false;
					// Only an Activity context is checked for destruction, and that context is
					// then cast to BaseFragmentActivity.
					if (context instanceof Activity) {
						isActivity = true;
					}
					while ((len = bis.read(buffer, 0, buffer.length)) != -1) {
						
						if (isActivity) {
							BaseFragmentActivity mBaseFragmentActivity = (BaseFragmentActivity) context;
							// When the screen is destroyed mid-download and a file exists, the
							// partial file is closed and deleted and 7 is returned.
							if (mBaseFragmentActivity.isDestroy()) {
								UtilStream.closeRandomFile(threadfile);
								if (file != null) {
									file.delete();
									return 7;
								}
							}
						}
						// Each chunk goes to memory for decoding and, when a file is open, to
						// disk.
						baos.write(buffer, 0, len);
						if (threadfile != null) {
							threadfile.write(buffer, 0, len);
						}
					}

					// After a 206 the memory buffer holds only the new tail, so the whole file is
					// read back to give the decoder complete bytes; e.g. 3000 earlier bytes plus
					// 7000 new ones give a 10000-byte array.
					if (code == 206 && threadfile != null) {
						byte[] whole = new byte[(int) threadfile.length()];
						threadfile.seek(0);
						threadfile.readFully(whole);
						baos.reset();
						baos.write(whole, 0, whole.length);
					}

					// A saved image closes its file here and starts a ThreadImage with the URL and
					// local path; closing a ByteArrayOutputStream has no effect, so toByteArray
					// still returns the bytes.
					if (isSavaToLocal) {
						UtilStream.closeOutput(baos);
						UtilStream.closeRandomFile(threadfile);
						new ThreadImage(context, new BeanImgInfo(request_url, mBeanImgInfo.getLocalPath()))
								.start();
					}

					byte[] b = baos.toByteArray();
					// Each sample size is tried twice when memory runs out; any finished decode ends the loop
					for (int scale = 1; scale < 4; scale++) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						boolean isDecoded = false;
						for (int j = 0; j < 2; j++) {
							try {
								int sampleSize = 1;
								// Scale 1 uses the sample size computed from the requested width
								// and height when both are positive, else 1; scales 2 and 3 use
								// the scale itself.
								if (scale != 1) {
									sampleSize = scale;
								} else if (mBeanImgInfo.getReqWidth() > 0 && mBeanImgInfo.getReqHeight() > 0) {
									// A bounds-only decode reads the dimensions without allocating
									// pixels, which calculateInSampleSize needs.
									options.inJustDecodeBounds = true;
									BitmapFactory.decodeByteArray(b, 0, b.length, options);
									sampleSize = UtilImage.calculateInSampleSize(options, mBeanImgInfo.getReqWidth(),
											mBeanImgInfo.getReqHeight());
								}
								Bitmap mBitmap = BitmapFactory.decodeByteArray(b, 0, b.length,
										UtilImage.initOption(context, options, sampleSize));
								if (mBitmap != null && mInterfaceBitmap != null) {
									// The bitmap is stored under the key UtilBitmapInfo derives
									// from the image info.
									mInterfaceBitmap.addBitmap(UtilBitmapInfo.getBitmapKey(mBeanImgInfo), mBitmap);
								}
								UtilStream.closeOutput(baos);
								isDecoded = true;
								break;
							} catch (OutOfMemoryError e) {
								e.printStackTrace();
								// OutOfMemoryError sets the global low-memory flag and retries,
								// once more at the same scale and then at the next larger sample
								// size.
								ValueStatic.isLowMemory = true;
							}
						}
						if (isDecoded) {
							break;
						}
					}
				} else {
					// Any other status uses one attempt and loops again; the last such failure
					// leaves result at 4.
					count++;
					if (count == tryCountTimes) {
						result = 4;
					}
					continue;
				}
				// 6 is set once the body is read, whether or not a decode produced a bitmap.
				result = 6;
				break;
			} catch (Exception e) {
				e.printStackTrace();
				count++;
				if (count == tryCountTimes) {
					result = 4;
					UtilLog.LogDownloadError(request_url + ":downloadError");
				}
			} finally {
				UtilStream.closeOutput(baos);
				UtilStream.closeInput(bis);
				// While result is 0 the file stays open across retries so a later attempt can
				// resume into it; it is closed once a final code is set.
				if (result != 0) {
					UtilStream.closeRandomFile(threadfile);
				}
				UtilStream.closeConnection(con);
			}
		}
		return result;
	}

	/**
	 * Download the image to phone, tries up to tryCountTimes times
	 * 
	 * @param context
	 * @param mBeanImgInfo
	 * @return 1 success (the image exists or was downloaded) 2 failure due to no
	 *         space 3 failure due to the server response 4 failure due to no
	 *         content in server 7 failure after all tries
	 */
	public int downloadImg(Context context, BeanImageBase mBeanImgInfo) {

		// 1 stands when the local path already holds a valid image file, so nothing is fetched.
		int result = 1;

		File file = new File(mBeanImgInfo.getLocalPath());

		if (!(file.exists() && UtilImage.isImageFile(file))) {

			// Failure code that stands until an attempt succeeds.
			result = 3;

			HttpURLConnection con = null;
			URL url = null;
			BufferedInputStream bis = null;
			ByteArrayOutputStream baos = null;
			RandomAccessFile threadfile = null;

			int count = 0;

			try {
				file = UtilFile.createImageFile(mBeanImgInfo.getLocalPath());
				if (file != null) {
					threadfile = new RandomAccessFile(file, "rwd");
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				// Any exception while creating or opening the target file returns 2.
				return 2;
			}

			String request_url = null;

			while (count < tryCountTimes) {

				try {

					request_url = mBeanImgInfo.getImgUrl().trim();
					url = new URL(request_url);
					con = (HttpURLConnection) url.openConnection();
					initConnecttion(con);

					int length = con.getContentLength();
					if (length > 0) {
						// Unlike loadImg, a missing file or a failed size check stops with 2
						// rather than downloading into memory only.
						if (file == null || !UtilFile.checkImgSize(file.getAbsolutePath(), length)) {
							result = 2;
							return result;
						}

						long localLength = threadfile.length();
						// Same resume as loadImg: the missing tail is requested from the current
						// file end to the reported length.
						if (localLength > 0) {
							threadfile.seek(localLength);
							con = (HttpURLConnection) url.openConnection();
							initConnecttion(con);
							con.setRequestProperty("Range", "bytes=" + localLength + "-" + length);
						}
					} else {
						result = 4;
						return result;
					}

					byte[] buffer = new byte[1024];
					int len = 0;
					int code = con.getResponseCode();
					// Only 200 and 206 are accepted here.
					if (code == 200 || code == 206) {
						if (code == 200 && threadfile != null) {
							threadfile.setLength(0);
							threadfile.seek(0);
						}
						bis = new BufferedInputStream(con.getInputStream());
						baos = new ByteArrayOutputStream();
						while ((len = bis.read(buffer, 0, buffer.length)) != -1) {
							baos.write(buffer, 0, len);

							if (threadfile != null) {
								threadfile.write(buffer, 0, len);
							}
						}
						// The body is written straight into the file, which is closed before the
						// ThreadImage is started with URL, path and the clear flag as 1 or 0.
						UtilStream.closeOutput(baos);
						UtilStream.closeRandomFile(threadfile);
						new ThreadImage(context, new BeanImgInfo(request_url, mBeanImgInfo.getLocalPath(),mBeanImgInfo.isClear()?1:0))
								.start();
					} else {
						count++;
						// On the last unaccepted status the partial file is closed and deleted,
						// and 3 is returned.
						if (count == tryCountTimes) {
							result = 3;
							UtilStream.closeRandomFile(threadfile);
							if (file != null) {
								file.delete();
							}
						}
						continue;
					}

					result = 1;

					break;

				} catch (Exception e) {
					e.printStackTrace();
					count++;
					// After the last exception the file is deleted and 7 returned, or 3 when no
					// file was created.
					if (count == tryCountTimes) {
						UtilLog.LogDownloadError(request_url + ":downloadError");
						UtilStream.closeRandomFile(threadfile);
						if (file != null) {
							file.delete();
							result = 7;
						} else {
							result = 3;
						}
					}

				} finally {
					UtilStream.closeOutput(baos);
					UtilStream.closeInput(bis);
					// The file stays open for another attempt only while result is still 3 and
					// attempts remain; a success code of 1, or the final attempt, closes it.
					if (result != 3 || count == tryCountTimes) {
						UtilStream.closeRandomFile(threadfile);
					}
					UtilStream.closeConnection(con);
				}
			}
		}
		return result;
	}

	/**
	 * Options for a bounds-only decode, used before calculating a sample size.
	 */
	private BitmapFactory.Options initOption() {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		return options;
	}

	/**
	 * Options for a full ARGB_8888 decode at the given sample size, using the density UtilImage
	 * reports for the context.
	 */
	private BitmapFactory.Options initOption(Context context, int scale) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inDither = true;
		options.inDensity = UtilImage.getDensity(context);
		options.inSampleSize = scale;
		return options;
	}

	/**
	 * 
	 * @param mBaseFragmentActivity
	 * @param mBeanImgInfo
	 * @param mInterfaceBitmap
	 * @return 0 加载失败
	 * @return 6 加载成功
	 */
	public int getBitmapLocal(BaseFragmentActivity mBaseFragmentActivity, BeanImageBase mBeanImgInfo,
			InterfaceBitmap mInterfaceBitmap) {
		// The image URL also serves as a location: a value containing a slash is read as a file
		// path, anything else as an asset name.
		String imageUrl = mBeanImgInfo.getImgUrl();
		int reqWidth = mBeanImgInfo.getReqWidth();
		int reqHeight = mBeanImgInfo.getReqHeight();
		InputStream is = null;
		try {
			byte[] b = null;
			if (!UtilString.isEmpty(imageUrl)) {
				if (imageUrl.contains("/")) {
					File file = new File(imageUrl);
					if (file != null && file.exists()) {
						// Up to nine decodes are tried: first with the sample size from the
						// requested dimensions, then with sample sizes 2 through 9 after each
						// OutOfMemoryError or null result.
						for (int scale = 1; scale < 10; scale++) {
							try {
								Bitmap mBitmap = null;
								if (scale == 1) {
									int sampleSize = 1;
									if (reqWidth > 0 && reqHeight > 0) {
										BitmapFactory.Options boundsOptions = initOption();
										BitmapFactory.decodeFile(file.getPath(), boundsOptions);
										sampleSize = UtilImage.calculateInSampleSize(boundsOptions, reqWidth,
												reqHeight);
									}
									mBitmap = BitmapFactory.decodeFile(file.getPath(),
											initOption(mBaseFragmentActivity, sampleSize));
								} else {
									mBitmap = BitmapFactory.decodeFile(file.getPath(),
											initOption(mBaseFragmentActivity, scale));
								}
								if (mBitmap != null && mBitmap != null) {
									mInterfaceBitmap.addBitmap(UtilBitmapInfo.getBitmapKey(mBeanImgInfo), mBitmap);
									return 6;
								}
							} catch (OutOfMemoryError e) {
								e.printStackTrace();
								ValueStatic.isLowMemory = true;
							}
						}
					}
				} else {
					is = mBaseFragmentActivity.getAssets().open(imageUrl);
					// Asset bytes are loaded whole into memory and decoded by the loop below.
					b = UtilStream.inputStream2Byte(is);
				}
			}
			// b is set only for assets, so for file paths this loop is skipped and the method
			// falls through to 0.
			for (int scale = 1; scale < 10 && b != null; scale++) {
				try {
					int sampleSize = 1;
					if (scale == 1) {
						// The bounds decode runs on every first pass, but its result is used only
						// when both requested dimensions are positive.
						BitmapFactory.Options boundsOptions = initOption();
						BitmapFactory.decodeByteArray(b, 0, b.length, boundsOptions);
						if (reqWidth > 0 && reqHeight > 0) {
							sampleSize = UtilImage.calculateInSampleSize(boundsOptions, reqWidth, reqHeight);
						}
					} else {
						sampleSize = scale;
					}
					Bitmap mBitmap = BitmapFactory.decodeByteArray(b, 0, b.length,
							initOption(mBaseFragmentActivity, sampleSize));
					if (mBitmap != null) {
						mInterfaceBitmap.addBitmap(UtilBitmapInfo.getBitmapKey(mBeanImgInfo), mBitmap);
						return 6;
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					ValueStatic.isLowMemory = true;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the asset stream on every exit, including the early return of 6.
			UtilStream.closeInput(is);
		}

		return 0;
	}

	/**
	 * @param requestUrl
	 * @param fileName
	 * @param mInterfaceDownloadApk
	 * @return 1 表示创建文件失败
	 * @return 3 表示文件大小检查未通过
	 * @return 4 多次尝试后下载失败
	 * @return 5 关闭文件失败
	 * @return 6 下载成功
	 */
	public int downloadFile(String requestUrl, String fileName, InterfaceDownloadApk mInterfaceDownloadApk) {
		int result = 0;
		File file = new File(fileName);
		RandomAccessFile threadfile = null;
		int count = 0;
		HttpURLConnection con = null;
		URL url = null;
		BufferedInputStream bis = null;
		try {
			file = UtilFile.createImageFile(fileName);
			// Any exception while creating or opening the file returns 1.
			threadfile = new RandomAccessFile(file, "rwd");
		} catch (Exception e1) {
			e1.printStackTrace();
			return 1;
		}
		while (count < tryCountTimes) {
			try {
				url = new URL(requestUrl.trim());
				con = (HttpURLConnection) url.openConnection();
				boolean isFail = false;
				if (con != null) {
					initConnecttion(con);
					// The current file length is the resume offset for this attempt.
					long localLength = threadfile.length();
					int length = con.getContentLength();

					if (length > 0) {
						// A second connection is opened with a Range header even when nothing is
						// held yet, so a fresh download asks for bytes=0-length.
						con = (HttpURLConnection) url.openConnection();
						initConnecttion(con);
						con.setRequestProperty("Range", "bytes=" + localLength + "-" + length);

						// A failed size check stops all retries with 3; otherwise the total length
						// is sent as the progress maximum.
						if (UtilFile.checkImgSize(file.getAbsolutePath(), length)) {
							if (mInterfaceDownloadApk != null) {
								mInterfaceDownloadApk.sendMaxProgress(length);
							}
						} else {
							result = 3;
							break;
						}

						byte[] buffer = new byte[15 * 1024];
						int len = 0;
						// When the file already holds length bytes, nothing is requested and the
						// attempt counts as success.
						if (localLength != length) {
							threadfile.seek(localLength);
							localLength = threadfile.length();
							
							if (mInterfaceDownloadApk != null) {
								// Progress first reports the bytes already held, so a resumed
								// download starts from where it stopped.
								mInterfaceDownloadApk.sendProgress(localLength);
							}
							int code = con.getResponseCode();
							if (code == 200 || code == 302 || code == 206) {
								// A 200 reply carries the whole body, so held bytes are dropped
								// and progress restarts from 0.
								if (code == 200 && localLength > 0) {
									threadfile.setLength(0);
									threadfile.seek(0);
									localLength = 0;
								}
								bis = new BufferedInputStream(con.getInputStream());
								while ((len = bis.read(buffer, 0, buffer.length)) != -1) {
									threadfile.write(buffer, 0, len);
									// Progress is the running file offset, e.g. resuming at 4000
									// and reading one full 15360-byte chunk reports 19360.
									localLength += len;
									
									if (mInterfaceDownloadApk != null) {
										mInterfaceDownloadApk.sendProgress(localLength);
									}
								}
							} else {
								isFail = true;
							}
						}
					} else {
						isFail = true;
					}
				} else {
					isFail = true;
				}

				// A rejected status, a zero length or a null connection uses one attempt; on the
				// last one the partial file is deleted and 4 is returned.
				if (isFail) {

					count++;
					if (count == tryCountTimes) {
						result = 4;
						file.delete();
					}
					continue;
				}
				result = 6;
				break;
			} catch (Exception e) {
				e.printStackTrace();
				count++;
				if (count == tryCountTimes) {
					result = 4;
					file.delete();
				}
			} finally {
				UtilStream.closeInput(bis);
				UtilStream.closeConnection(con);
			}
		}
		// The file is closed only after the loop so every attempt writes through the same handle;
		// a failure to close replaces the result with 5.
		if (threadfile != null) {
			try {
				threadfile.close();
			} catch (IOException e) {
				e.printStackTrace();
				result = 5;
			}
		}
		return result;
	}

	/**
	 * Zip downloads reuse downloadFile with no progress callbacks.
	 */
	public int downloadZip(String requestUrl, String fileName) {
		return downloadFile(requestUrl, fileName, null);
	}

	/**
	 * Returns only the first line of a 200 response body, or null for any other status or for an
	 * error; there are no retries.
	 */
	public String downloadFromGet(String urlStr) {
		URL url = null;
		HttpURLConnection con = null;
		InputStream is = null;
		String result = null;
		try {
			url = new URL(urlStr);
			try {
				con = (HttpURLConnection) url.openConnection();
				con.setConnectTimeout(5 * 1000);
				con.setReadTimeout(5 * 1000);
				con.connect();
				if (con.getResponseCode() == 200) {
					is = con.getInputStream();
					// The reader decodes with the platform default charset.
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					result = reader.readLine();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
		return result;
	}

	/**
	 * POST请求，参数值进行URL编码，不附加请求头
	 * 
	 * @param requestUrl
	 * @param parameters
	 * @param charset
	 * @param timeOut
	 * @param maxFailTimes
	 * @param isMd5Check
	 * @return
	 */
	public String downloadFromPost(String requestUrl, Map<String, String> parameters, String charset, int timeOut,
			int maxFailTimes, boolean isMd5Check) {
		// Delegates with value encoding on and no extra request headers.
		return downloadFromPost(requestUrl, parameters, charset, timeOut, maxFailTimes, isMd5Check, true, null);
	}

	public String downloadFromPost(String requestUrl, Map<String, String> parameters, String charset, int timeOut,
			int maxFailTimes, boolean isMd5Check, boolean isEncodeValue, Map<String, String> headerRequest) {
		StringBuffer result = new StringBuffer();
		URL url = null;
		HttpURLConnection con = null;
		InputStream is = null;
		OutputStream os = null;
		int count = 0;
		while (count < maxFailTimes) {
			// The buffer is cleared at the start of each attempt so text from a failed attempt is
			// not carried into the next.
			result.setLength(0);
			try {
				url = new URL(requestUrl.trim());
				StringBuffer sb = new StringBuffer();
				if (parameters != null) {
					// Parameters become key=value pairs joined by & in the map's iteration order,
					// e.g. a=1 and b="x y" give a=1&b=x+y with encoding on; a null key adds only
					// its value.
					for (String key : parameters.keySet()) {
						if (key != null) {
							sb.append(key.trim());
							sb.append("=");
						}
						if (isEncodeValue) {
							// The one-argument URLEncoder.encode uses the platform default
							// encoding, not the charset parameter.
							sb.append(URLEncoder.encode(parameters.get(key)));
						} else {
							sb.append(parameters.get(key));
						}
						sb.append("&");
					}
					// Drops the trailing & left by the last pair.
					if (sb.length() > 0) {
						sb = sb.deleteCharAt(sb.length() - 1);
					}
				}
				con = (HttpURLConnection) url.openConnection();
				boolean isFail = false;
				if (con != null) {
					initConnecttion(con, timeOut);
					con.setRequestMethod("POST");
					if (headerRequest != null) {
						for (String key : headerRequest.keySet()) {
							con.addRequestProperty(key, headerRequest.get(key));
						}
					}
					// A request body is written only when the parameters produced text; otherwise
					// no output stream is opened.
					if (!UtilString.isEmpty(sb.toString())) {
						con.setDoOutput(true);
						byte[] buff = sb.toString().getBytes(charset);
						os = con.getOutputStream();
						os.write(buff, 0, buff.length);
						os.flush();
						UtilStream.closeOutput(os);
					}
					int code = con.getResponseCode();
					if (code == 200) {
						is = con.getInputStream();
						BufferedReader rd = new BufferedReader(new InputStreamReader(is, charset));
						String line = null;
						while ((line = rd.readLine()) != null) {
							// Lines are joined without their line breaks, so the MD5 check covers
							// the joined text.
							result.append(line);
						}
						if (isMd5Check) {
							/** 将返回的结果转化为MD5值和接口返回的进行对比 */
							String temp = UtilMd5Str.getMd5(result.toString());
							// The server's md5 response header must equal the computed digest; a
							// missing or different value counts as a failed attempt.
							String return_md5 = con.getHeaderField("md5");
							if (return_md5 == null || !return_md5.equals(temp)) {
								isFail = true;
							}
						}
					} else {
						isFail = true;
					}
				} else {
					isFail = true;
				}
				// Failed attempts retry until maxFailTimes is reached and then return null; the
				// first good attempt returns its text at once.
				if (isFail) {
					count++;
					if (count == maxFailTimes) {
						return null;
					}
				} else {
					return result.toString();
				}
			} catch (Exception e) {
				e.printStackTrace();
				count++;
				if (count == maxFailTimes) {
					return null;
				}
			} finally {
				UtilStream.closeInput(is);
				UtilStream.closeOutput(os);
				UtilStream.closeConnection(con);
			}
		}
		// Reached only when maxFailTimes is 0 or less, which gives an empty string.
		return result.toString();
	}

	/**
	 * Applies one value, in milliseconds, to both the connect and the read timeout.
	 */
	public void initConnecttion(URLConnection con, int timeOut) {
		if (con != null) {
			con.setConnectTimeout(timeOut);
			con.setReadTimeout(timeOut);
			con.setAllowUserInteraction(true);
		}
	}

	/**
	 * Default of 20 seconds, used by the image and file downloads.
	 */
	public void initConnecttion(URLConnection con) {
		initConnecttion(con, 20 * 1000);
	}

}
