package rainbow.util;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.beans.InfoBase;
import com.utils.UtilFile;
import com.utils.UtilString;
import com.priletec.ValueImage;

import java.io.File;
import java.net.URLEncoder;

import rainbow.core.AppData;
import rainbow.core.AppSkin;

public class UtilPath {

	/**
	 * Labels read by index through getMusicActionString, so valid indexes are 0 to 10; entries 7
	 * to 10 repeat the text of entries 3 to 6.
	 */
	public static String[] arrayMusicActionStr = new String[] { "播  放", "收  藏 ",
			"已收藏 ", "演  唱", "置  顶", "删  除", "添  加", "演  唱", "置  顶", "删  除",
			"添  加" };

	public static void initRecorderPath(Context context) {
		boolean hasSDCard = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (hasSDCard) {// 有SD卡
			String saveDir = context.getFilesDir().getAbsolutePath();
			File mFileSD = android.os.Environment.getExternalStorageDirectory();
			long sdSize = UtilFile.getSize(mFileSD.getAbsolutePath());
			long rainbowSize = UtilFile.getSize(saveDir);
			// The app's internal files folder wins when its reported size reaches
			// AppData.RecorderMinsize or the external size does not exceed it. For example, with
			// RecorderMinsize 100, an internal size of 50 and an external size of 200, neither
			// test holds and external storage is used.
			if (rainbowSize >= AppData.RecorderMinsize || sdSize <= rainbowSize) {
				AppData.recorderSavePath = saveDir + "/rainbow_recorder/";
			} else {
				AppData.recorderSavePath = mFileSD.getAbsolutePath()
						+ "/rainbow_recorder/";
			}

		} else {// 无
			// ValueImage.savePath is joined directly with the folder name, so it must already end
			// with a separator.
			AppData.recorderSavePath = ValueImage.savePath + "rainbow_recorder/";
		}
		// mkdir creates only the last folder level, and its result is not checked, so a missing
		// parent leaves the folder uncreated.
		File mFile = new File(AppData.recorderSavePath);
		mFile.mkdir();
	}

	/**
	 * 获得大块资源的保存路径
	 * 
	 * @param downloadUrl
	 * @return
	 */
	public static String getApkPath(String downloadUrl) {
		boolean hasSDCard = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (hasSDCard) {// 有SD卡
			File mFileSD = android.os.Environment.getExternalStorageDirectory();
			long sdSize = UtilFile.getSize(mFileSD.getAbsolutePath());
			long rainbowSize = UtilFile.getSize(ValueImage.savePath);
			// External storage is used only when its reported size is larger than that of
			// ValueImage.savePath; the "rainbow" folder is created on demand.
			if (sdSize > rainbowSize) {
				File mFile = new File(mFileSD.getAbsolutePath() + "/rainbow/");
				mFile.mkdir();
				return mFile.getAbsolutePath()
						+ "/"
						+ downloadUrl.substring(
								downloadUrl.lastIndexOf("/") + 1,
								downloadUrl.length());
			}
		}
		return ValueImage.savePath
				+ downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1,
						downloadUrl.length());
	}

	/**
	 * 获得大块资源的保存路径
	 * 
	 * @param downloadUrl
	 * @return
	 */
	public static String getSkinPath(String downloadUrl) {
		// Uses the same selection and file-name rule as getApkPath, giving the same path for the
		// same URL.
		boolean hasSDCard = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (hasSDCard) {// 有SD卡
			File mFileSD = android.os.Environment.getExternalStorageDirectory();
			long sdSize = UtilFile.getSize(mFileSD.getAbsolutePath());
			long rainbowSize = UtilFile.getSize(ValueImage.savePath);
			if (sdSize > rainbowSize) {
				File mFile = new File(mFileSD.getAbsolutePath() + "/rainbow/");
				mFile.mkdir();
				return mFile.getAbsolutePath()
						+ "/"
						+ downloadUrl.substring(
								downloadUrl.lastIndexOf("/") + 1,
								downloadUrl.length());
			}
		}
		return ValueImage.savePath
				+ downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1,
						downloadUrl.length());
	}

	/**
	 * 首页内容图片路径
	 * 
	 * @param mInfoBase
	 * @return
	 */
	public static String getIndexContentImg(InfoBase mInfoBase) {
		StringBuffer sb = new StringBuffer();
		if (mInfoBase != null) {
			String source = mInfoBase.get("img_url");
			if (!UtilString.isEmpty(source)) {
				if (source.startsWith("http://")) {
					return source;
				} else {
					sb.append(AppData.urlImage + source);
				}
			}
		}

		return sb.toString();
	}

	public static String getCornerImg(String source) {
		// There is no empty or null check here, so a null source throws NullPointerException.
		if (!source.startsWith("http://")) {
			source = AppData.urlImage + source;
		}
		return source;
	}

	public static String getMenuImg(String source) {
		// A null or empty source is returned as it is rather than being prefixed.
		if (!UtilString.isEmpty(source)) {
			if (!source.startsWith("http://")) {
				source = AppData.urlImage + source;
			}
		}
		return source;
	}

	public static String getIdcImg(String source) {
		if (!UtilString.isEmpty(source)) {
			if (!source.startsWith("http://")) {
				source = AppData.urlImage + source;
			}
		}
		return source;
	}

	/**
	 * 获取音乐专辑图标路径
	 * 
	 * @param mInfoBase
	 * @return
	 */
	public static String getMusicPath(InfoBase mInfoBase) {
		StringBuffer sb = new StringBuffer();
		if (mInfoBase != null) {
			if (AppData.urlImage.endsWith("/")) {
				sb.append(AppData.urlImage + mInfoBase.get("img"));
			} else {
				sb.append(AppData.urlImage + "/" + mInfoBase.get("img"));
			}
		}

		return sb.toString();
	}

	public static String getImgPath(InfoBase mInfoBase) {
		StringBuffer sb = new StringBuffer();
		if (mInfoBase != null) {
			final String source = mInfoBase.get("img");
			if (!UtilString.isEmpty(source)) {
				if (source.startsWith("http://")) {
					return source;
				} else {
					sb.append(AppData.urlImage + source);
				}
			}
		}

		return sb.toString();
	}

	public static String getTitlePath(InfoBase mInfoBase) {
		StringBuffer sb = new StringBuffer();
		if (mInfoBase != null) {
			final String source = mInfoBase.get("p_icon");
			if (!UtilString.isEmpty(source)) {
				if (source.startsWith("http://")) {
					return source;
				} else {
					sb.append(AppData.urlImage + source);
				}
			}
		}

		return sb.toString();
	}

	/**
	 * 背景图路径(mv专辑和mp3专辑)
	 * 
	 * @param mInfoBase
	 * @return
	 */
	public static String getBkimgPath(InfoBase mInfoBase) {
		StringBuffer sb = new StringBuffer();
		if (mInfoBase != null) {
			final String source = mInfoBase.get("bkimg");
			if (!UtilString.isEmpty(source)) {
				if (source.startsWith("http://")) {
					return source;
				} else {
					sb.append(AppData.urlImage + source);
				}
			}
		}

		// Prints the built path to standard output before returning it.
		System.out.println(sb.toString());
		return sb.toString();
	}

	/**
	 * 获取音乐播放动作图标路径(播放 已收藏，收藏)
	 * 
	 * @param type
	 * @return
	 */
	public static Object[] getMusicActionPath(int type) {
		// Icons are stored in pairs, so type t reads indexes 2t and 2t+1. For example, type 2
		// gives indexes 4 and 5, and any type of zero or less gives 0 and 1. A type past the array
		// end throws ArrayIndexOutOfBoundsException.
		if (type > 0) {
			return new Object[] { AppSkin.musicActionPath[2 * type],
					AppSkin.musicActionPath[2 * type + 1] };
		} else {
			return new Object[] { AppSkin.musicActionPath[0],
					AppSkin.musicActionPath[1] };
		}
	}

	/**
	 * 获取音乐播放动作提示语(播放 已收藏，收藏)
	 * 
	 * @param stype
	 * @return
	 */
	public static String getMusicActionString(int stype) {
		// Only the upper bound is checked; a negative index still throws.
		if (stype >= arrayMusicActionStr.length) {
			return "";
		}
		return arrayMusicActionStr[stype];
	}

	/**
	 * 获取左上角图标路径
	 * 
	 * @param type
	 * @return
	 */
	public static Object getLeftTopTitle(int type) {
		// The type indexes titleTagPath directly, with no bounds check.
		return AppSkin.titleTagPath[type];
	}

	public static String getVideoPath(String url) {
		if (!UtilString.isEmpty(url)) {
			String ip = "127.0.0.1";
			String[] arrayUrl = url.split("/");
			if (arrayUrl.length > 4) {
				StringBuffer sb = new StringBuffer();
				sb.append("http://" + ip + ":" + AppData.httpPort);
				for (int i = arrayUrl.length - 4; i < arrayUrl.length; i++) {
					sb.append("/" + arrayUrl[i]);
				}

				// The whole original URL is Base64-encoded with DEFAULT flags, which add a line
				// break, and then URL-encoded into the "url" query parameter. Both steps use the
				// platform default charset.
				byte[] urlByte = Base64.encode(url.getBytes(), Base64.DEFAULT);
				String end = new String(urlByte);
				System.out.println(sb.toString() + "?url="
						+ URLEncoder.encode(end));
				return sb.toString() + "?url=" + URLEncoder.encode(end);
			}
		}

		// Returns null for an empty URL or one with four or fewer parts.
		return null;
	}
}
