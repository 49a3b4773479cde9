/*
 * Saves a relayed response body to a local file and records it in the video database. Only URIs
 * ending in .m3u8 or .ts get a target file from UtilFile; any other URI marks the download as
 * failed at once. Client calls setHead, then saveBytes for each chunk, then downloadFinish or
 * onError.
 */
package com.solvovan;

import android.content.Context;

import com.beans.BeanVideo;
import com.db.DBVideoUtil;
import com.utils.UtilFile;
import com.utils.UtilStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileDownload {

    OutputStream mOutputStream;
    File mFile;
    Context context;
    String[] videoEnd = {".m3u8", ".ts"};
    boolean isVideo = false;
    String uri = "";
    String head = null;
    /**
     * Once this is true, saveBytes writes nothing and downloadFinish records nothing.
     */
    boolean isDownloadError = false;

    public FileDownload(Context context, String uri) {
        this.context = context;
        this.uri = uri;
        for (int i = 0; i < videoEnd.length; i++) {
            if (uri.endsWith(videoEnd[i])) {
                isVideo = true;
                break;
            }
        }
        if (isVideo) {
            try {
                mFile = UtilFile.getVideoFile(uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Without a target file nothing is saved.
        isDownloadError = mFile == null;
    }


    public void saveBytes(byte[] buffer, int length) {
        try {
            if (!isDownloadError) {
                // The stream opens lazily, on the first chunk.
                if (mOutputStream == null) {
                    mOutputStream = new FileOutputStream(mFile);
                }
                mOutputStream.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A write failure closes the stream and removes the partial file.
            isDownloadError = true;
            UtilStream.closeOutput(mOutputStream);
            mFile.delete();
        }
    }


    public void downloadFinish() {
        UtilStream.closeOutput(mOutputStream);
        // The entry pairs the header fingerprint with the URI and file path, which lets Client
        // detect a later cache hit.
        if (head != null && !isDownloadError) {
            BeanVideo mBeanVideo = new BeanVideo(head, uri, mFile.getAbsolutePath());
            DBVideoUtil.controlDb(context, mBeanVideo, 100);
        }
    }


    public void setHead(String head) {
        this.head = head;
    }

    public void onError() {
        UtilStream.closeOutput(mOutputStream);
        if (mFile != null && mFile.exists()) {
            mFile.delete();
        }
    }
}
