package com.solralin.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Video-cache settings handed to ServiceHttpProxy through ICacheVideoManage.setCacheData
 * (declared "parcelable CacheVideo;" in CacheVideo.aidl): the cache folder, the most the folder
 * may hold, and the free space that must stay on the storage.
 */
public class CacheVideo implements Parcelable {

	/** 缓存目录 */
	String cachePath;
	/** 缓存目录最大容量(字节) */
	long dirMaxSize;
	/** 存储上至少保留的空间(字节) */
	long minSize;

	public CacheVideo(String cachePath, long dirMaxSize, long minSize) {
		this.cachePath = cachePath;
		this.dirMaxSize = dirMaxSize;
		this.minSize = minSize;
	}

	protected CacheVideo(Parcel in) {
		readFromParcel(in);
	}

	public String getCachePath() {
		return cachePath;
	}

	public long getDirMaxSize() {
		return dirMaxSize;
	}

	public long getMinSize() {
		return minSize;
	}

	public void readFromParcel(Parcel in) {
		cachePath = in.readString();
		dirMaxSize = in.readLong();
		minSize = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cachePath);
		dest.writeLong(dirMaxSize);
		dest.writeLong(minSize);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<CacheVideo> CREATOR = new Creator<CacheVideo>() {
		@Override
		public CacheVideo createFromParcel(Parcel in) {
			return new CacheVideo(in);
		}

		@Override
		public CacheVideo[] newArray(int size) {
			return new CacheVideo[size];
		}
	};

	@Override
	public String toString() {
		return "CacheVideo{" + cachePath + ", dirMaxSize=" + dirMaxSize + ", minSize=" + minSize + "}";
	}
}
