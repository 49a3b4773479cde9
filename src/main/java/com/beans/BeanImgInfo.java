package com.beans;

/**
 * 文件名：BeanImgInfo<br/>
 * 功能：已下载图片的记录(表 imgInfo)<br/>
 * Columns: Url (the image URL), LocalPath (the file it was saved to) and Clear (1 when the
 * file may be deleted by a cache clear, 0 when it is kept).
 */
public class BeanImgInfo extends BeanTable {
	private static final long serialVersionUID = 1L;
	public static final String tableName = "imgInfo";

	String url;
	String localPath;
	int clear = 1;

	public BeanImgInfo() {
		super(tableName);
	}

	public BeanImgInfo(String url, String localPath) {
		this(url, localPath, 1);
	}

	public BeanImgInfo(String url, String localPath, int clear) {
		super(tableName);
		this.url = url;
		this.localPath = localPath;
		this.clear = clear;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public int getClear() {
		return clear;
	}

	public void setClear(int clear) {
		this.clear = clear;
	}

	public boolean isClear() {
		return clear == 1;
	}
}
