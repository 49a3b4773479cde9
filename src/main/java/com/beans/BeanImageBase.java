package com.beans;

import com.priletec.ValueImage;
import com.priletec.ValueStatic;
import com.utils.UtilMd5Str;
import com.utils.UtilString;

import java.io.File;
import java.io.Serializable;

/**
 * 文件名：BeanImageBase<br/>
 * 功能：一张图片的来源与解码要求<br/>
 * One image source for the BitmapManager pipeline: a drawable id, a network URL or a local /
 * skin path ("/pic.png", looked up in the skin folder, on the file system and in assets/skin).
 * A network URL also gets the file it is cached in (getLocalPath); a local path is its own local
 * path. reqWidth/reqHeight are the decode size (0 = the view's size), imgWhat says where the
 * bitmap goes on a non-ImageView (0 background, 1-4 compound drawable left/right/top/bottom,
 * 5 CompoundButton button), dataCheckId must equal the view's R.id.id_check tag for a late
 * download to be shown, and isClear marks the cached file as removable by a cache clear.
 */
public class BeanImageBase implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 图片资源id */
	private Integer drawAbleID = null;

	/** 网络地址或本地(皮肤)路径 */
	private String imgUrl = null;

	/** 本地保存路径 */
	private String localPath = null;

	private int reqWidth = 0;

	private int reqHeight = 0;

	private int imgWhat = 0;

	private String dataCheckId = null;

	private boolean isClear = true;

	/**
	 * @param data an Integer drawable id, a String URL/path or a BeanImageBase (copied);
	 *             anything else gives an empty bean
	 */
	public BeanImageBase(Object data) {
		if (data instanceof Integer) {
			this.drawAbleID = (Integer) data;
		} else if (data instanceof String) {
			initPath((String) data);
		} else if (data instanceof BeanImageBase) {
			BeanImageBase other = (BeanImageBase) data;
			this.drawAbleID = other.drawAbleID;
			this.imgUrl = other.imgUrl;
			this.localPath = other.localPath;
			this.reqWidth = other.reqWidth;
			this.reqHeight = other.reqHeight;
			this.imgWhat = other.imgWhat;
			this.dataCheckId = other.dataCheckId;
			this.isClear = other.isClear;
		}
	}

	public BeanImageBase(int drawAbleID) {
		this.drawAbleID = drawAbleID;
	}

	public BeanImageBase(String imgUrl) {
		initPath(imgUrl);
	}

	/**
	 * @param isClear false keeps the downloaded file when the image cache is cleared
	 */
	public BeanImageBase(String imgUrl, boolean isClear) {
		initPath(imgUrl);
		this.isClear = isClear;
	}

	private void initPath(String path) {
		this.imgUrl = path;
		if (UtilString.isEmpty(path)) {
			this.localPath = null;
		} else if (isNetUrl(path)) {
			this.localPath = getCachePath(path);
		} else {
			this.localPath = path;
		}
	}

	private static boolean isNetUrl(String path) {
		String lower = path.trim().toLowerCase();
		return lower.startsWith("http://") || lower.startsWith("https://");
	}

	/**
	 * 网络图片的本地缓存文件: image folder + md5(url) + the URL's extension. null while no
	 * save folder has been set up (UtilInitInfo.initLaunch sets it).
	 */
	public static String getCachePath(String url) {
		String dir = ValueStatic.fileSavePath;
		if (UtilString.isEmpty(dir)) {
			if (UtilString.isEmpty(ValueImage.savePath)) {
				return null;
			}
			dir = ValueImage.savePath;
		}
		if (!dir.endsWith(File.separator)) {
			dir = dir + File.separator;
		}
		String name = url.trim();
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		name = name.substring(name.lastIndexOf('/') + 1);
		String ext = "";
		int dot = name.lastIndexOf('.');
		if (dot >= 0 && name.length() - dot <= 6 && name.substring(dot + 1).matches("[A-Za-z0-9]+")) {
			ext = name.substring(dot);
		}
		return dir + UtilMd5Str.getMd5(url.trim()) + ext;
	}

	public Integer getDrawAbleID() {
		return drawAbleID;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getLocalPath() {
		return localPath;
	}

	public int getReqWidth() {
		return reqWidth;
	}

	public void setReqWidth(int reqWidth) {
		this.reqWidth = reqWidth;
	}

	public int getReqHeight() {
		return reqHeight;
	}

	public void setReqHeight(int reqHeight) {
		this.reqHeight = reqHeight;
	}

	public int getImgWhat() {
		return imgWhat;
	}

	public void setImgWhat(int imgWhat) {
		this.imgWhat = imgWhat;
	}

	public String getDataCheckId() {
		return dataCheckId;
	}

	public void setDataCheckId(String dataCheckId) {
		this.dataCheckId = dataCheckId;
	}

	public boolean isClear() {
		return isClear;
	}

	@Override
	public String toString() {
		return "BeanImageBase[id=" + drawAbleID + ",url=" + imgUrl + ",local=" + localPath + "]";
	}
}
