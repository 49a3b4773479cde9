/*
 * Constants for loopback HTTP handling (address, port, request and response markers) and the
 * external-storage folder for cached files.
 */
package com.solvovan;

import android.os.Environment;

public class C {
    public static final String LOCAL_IP_ADDRESS = "127.0.0.1";
    public static final int HTTP_PORT = 80;
    public static final String HTTP_REQUEST_BEGIN = "GET ";
    public static final String HTTP_REQUEST_LINE1_END = " HTTP/";//line1结束
    public static final String HTTP_RESPONSE_BEGIN = "HTTP/1.1 ";
    public static final String HTTP_BODY_END = "\r\n\r\n";//http包头结束

    //缓存文件夹位置
    public static String getBufferDir() {
        // Built fresh on each call from the external storage root; nothing here creates the
        // folder.
        String bufferDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ProxyBuffer/files";
        return bufferDir;
    }
}
