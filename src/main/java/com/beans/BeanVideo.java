package com.beans;

/**
 * 文件名：BeanVideo<br/>
 * 功能：本地代理缓存的视频(表 rainbowvideo)<br/>
 * Columns: Head (the response header lines that identify the origin file), Uri (the proxied
 * request uri) and Downloaddir (the cache file the body was saved to).
 */
public class BeanVideo extends BeanTable {
	private static final long serialVersionUID = 1L;
	public static final String tableName = "rainbowvideo";

	String head;
	String uri;
	String downloaddir;

	public BeanVideo() {
		super(tableName);
	}

	public BeanVideo(String head, String uri, String downloaddir) {
		super(tableName);
		this.head = head;
		this.uri = uri;
		this.downloaddir = downloaddir;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getDownloaddir() {
		return downloaddir;
	}

	public void setDownloaddir(String downloaddir) {
		this.downloaddir = downloaddir;
	}
}
