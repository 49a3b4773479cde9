/*
 * Serves one accepted local connection as a caching HTTP proxy. doResponse first reads the
 * incoming request until HttpParser yields a complete one. downloadData then sends the request
 * upstream, relays the response head to the local socket, and takes the body from one of three
 * sources: a cached file from its start, a cached file from the requested range offset, or the
 * live upstream stream. When the response qualifies, the relayed body is also saved through
 * FileDownload, which stores the header fingerprint on completion. isResponseHead is instance
 * state set once, so each Client handles a single response, and downloadData always ends by
 * closing both sockets.
 */
package com.solvovan;

import android.content.Context;

import com.beans.BeanVideo;
import com.db.DBVideoUtil;
import com.interfaces.InterfaceVideoDonwloadFilter;
import com.utils.UtilFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.List;

public class Client {
    /**
     * Upstream connection; it is replaced by initServerSocket and set to null once closed.
     */
    Socket mSckServer = null;
    HttpParser mHttpParser = null;
    HttpParser.ProxyRequest mProxyRequest = null;

    int lPort = 0;//本地端口
    Socket lSocket = null;//本地socket

    /**
     * Flips to true once the response head has been relayed; from then on every read is forwarded
     * unchanged.
     */
    boolean isResponseHead = false;

    /**
     * Header names whose lines are concatenated into the fingerprint that is compared against the
     * cached entry's head.
     */
    String[] headKey = {"Content-Type", "Last-Modified", "Content-Length"};

    Context context;
    public final static String commandKey = "command";

    InterfaceVideoDonwloadFilter mInterfaceVideoDonwloadFilter;

    public Client(Context context,Socket theSocket, InterfaceVideoDonwloadFilter mInterfaceVideoDonwloadFilter) throws IOException {
        this.lSocket = theSocket;
        lPort = theSocket.getLocalPort();
        // The parser is built from the client's remote address and the local port the connection
        // arrived on.
        mHttpParser = new HttpParser(theSocket.getInetAddress().getHostAddress(), lPort);
        this.context=context;
        this.mInterfaceVideoDonwloadFilter=mInterfaceVideoDonwloadFilter;
    }

    /**
     * Reads 1024-byte chunks until the parser reports a complete request; if the stream ends
     * first, mProxyRequest stays null and doResponse closes both sockets.
     */
    private void decodeHead() throws IOException {
        byte[] buffer = new byte[1024];
        int bytes = 0;
        byte[] body = null;
        while (true) {
            bytes = lSocket.getInputStream().read(buffer);
            if (bytes == -1) {
                System.out.println("head==-1");
                break;
            } else {
                System.out.println("head!=-1");
                body = mHttpParser.getRequestBody(buffer, bytes);
                if (body != null) {
                    break;
                }
            }
        }
        if (body == null) {
            return;
        }
        mProxyRequest = mHttpParser.getProxyRequest(body);
    }

    public void doResponse() throws Exception {
        System.out.println("decodeHead");
        decodeHead();
        if (mProxyRequest != null) {
            System.out.println("decodeHead--succ");
            downloadData();
        } else {
            System.out.println("decodeHead--Error");
            closeMediaSocket();
            closeClientSocket();
        }
    }


    /**
     * Any earlier upstream socket is closed first. A connect or write failure is only printed,
     * leaving an unconnected socket whose getInputStream call then throws inside downloadData's
     * try block.
     */
    private void initServerSocket(byte[] bys) {
        closeMediaSocket();
        mSckServer = new Socket();
        try {
          
            mSckServer.connect(mProxyRequest.mInetSocketAddress);
            mSckServer.getOutputStream().write(bys);
            mSckServer.getOutputStream().flush();

        } catch (IOException e) {
            e.printStackTrace();

        }
    }


    private void closeMediaSocket() {
        if (mSckServer != null) {
            try {
                System.out.println("CloseMediaSocket");
                mSckServer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Clearing the field makes repeated closes, such as the one in closeAll, harmless.
            mSckServer = null;
        }

    }

    private void closeClientSocket() {
        if (lSocket != null) {
            try {
                lSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            lSocket = null;
        }
    }


    public void closeAll() {
        closeClientSocket();
        closeMediaSocket();
    }


    private void downloadData() {
        InputStream mInputStreamServer = null;
        RandomAccessFile mRandomAccessFile = null;
        boolean isDownload = true;
        long fileLength = 0;
        FileDownload mFileDownload = null;//下载工具
        StringBuffer sbHead = new StringBuffer();//保存head值到内存，以备在数据库中寻找相匹配的head
        String mHead = null;//本次响应的请求头
        byte buffer[] = new byte[1024 * 10];
        int bufferSize;
        
        // The request goes upstream before the cache lookup, so a cache hit still opens a
        // connection and closes it once the head arrives.
        initServerSocket(mProxyRequest._body.getBytes());//初始化Server，发送请求数据
        System.out.println("uri:" + mProxyRequest.uri);
        // The cached entry, if any, is held until the upstream head arrives and can be compared.
        BeanVideo mBeanVideo = (BeanVideo) DBVideoUtil.controlDb(context, mProxyRequest.uri, 101);//从缓存数据库中查找是否存在该uri
        try {
            mInputStreamServer = mSckServer.getInputStream();
            while (true) {
                bufferSize = mInputStreamServer.read(buffer);
                if (bufferSize == -1) {
                    break;
                }
                if (!isResponseHead) {
                    // The parser returns an empty list while the head is incomplete, one element
                    // for the head alone, and two for the head plus the first body bytes.
                    List<byte[]> listBytes = mHttpParser.getResponseBody(buffer, bufferSize);//获取返回body信息，
                    if (listBytes.size() != 0) {
                        // The upstream head is relayed before the cache check, so a cache hit
                        // still answers with the live server's head.
                        lSocket.getOutputStream().write(listBytes.get(0), 0, listBytes.get(0).length);//先写head信息
                        lSocket.getOutputStream().flush();
                        isResponseHead = true;
                        mHead = new String(listBytes.get(0));//获取Head信息
                        String[] datas = mHead.split("\r\n");
                        for (int i = 0; i < datas.length; i++) {//获取需要判断的字段
                            for (int j = 0; j < headKey.length; j++) {
                                if (datas[i].startsWith(headKey[j])) {
                                    // Matching lines are joined without separators, e.g.
                                    // "Content-Type: video/mp2tContent-Length: 5000", in the
                                    // response's order rather than headKey's.
                                    sbHead.append(datas[i]);//获取相应字段，拼接在一起，以备和数据库中的数据进行对比，确实是不是原来相同的地址
                                }
                            }
                        }
                        //数据库中存在该数据的缓存
                        if (mBeanVideo != null
                                && mBeanVideo.getHead() != null
                                && mBeanVideo.getHead().trim().equalsIgnoreCase(sbHead.toString().trim())
                                && mBeanVideo.getDownloaddir() != null) {
                            // A cache hit needs the stored fingerprint to equal this one, ignoring
                            // case and outer whitespace, and the stored path must be an existing
                            // file.
                            File f = new File(mBeanVideo.getDownloaddir());
                            if (f.isFile() && f.exists()) {//验证缓存文件是否存在
                                closeMediaSocket();//将与原服务器的连接关闭
                                if (mProxyRequest._rangePosition == 0) {//从文件头开始读取，交给主循环转发
                                    // With no range, the file replaces the upstream stream.
                                    // Because isResponseHead is now true, the loop's else branch
                                    // relays it, and no FileDownload exists yet to save it again.
                                    mInputStreamServer = new FileInputStream(f);
                                    continue;
                                }
                                // For a range request the file is sent from _rangePosition to its
                                // end, and then the loop ends.
                                mRandomAccessFile = new RandomAccessFile(f, "r");
                                mRandomAccessFile.seek(mProxyRequest._rangePosition);//获取读取部分数据，动态加载数据
                                while ((bufferSize = mRandomAccessFile.read(buffer)) != -1) {
                                    lSocket.getOutputStream().write(buffer, 0, bufferSize);
                                    lSocket.getOutputStream().flush();
                                }
                                break;// 从缓存中获取数据成功，就退出
                            }
                        }
                    }
                    // Only an incomplete head reaches this skip, because the cache-hit branches
                    // have already continued or broken out.
                    if (listBytes.size() == 0) {//head尚未完整，继续读取
                        continue;
                    }
                    //判断是否需要加入下载队列
                    String path = UtilFile.getVideoDir(mProxyRequest.uri);
                    fileLength = 0;
                    String temp = new String(listBytes.get(0)).toLowerCase();//将其转换成小写
                    // Example: "...\r\nContent-Length: 5000\r\n\r\n" is lowercased, cut from the
                    // key, kept up to the next CRLF and stripped of the key, leaving 5000. A
                    // missing or unparsable length turns saving off.
                    if (temp.contains("content-length:")) {//获取文件大小
                        int lengthPosition = temp.indexOf("content-length:");
                        if (lengthPosition > 0) {
                            temp = temp.substring(lengthPosition, mHead.length());//获取长度信息
                            temp = temp.split("\r\n")[0];//截取有效字段
                            temp = temp.replaceAll("content-length:", "").trim();//截取到文件大小
                            try {
                                fileLength = Long.parseLong(temp);
                            } catch (Exception e) {
                                e.printStackTrace();
                                isDownload = false;
                            }
                        }
                    } else {
                        isDownload = false;
                    }
                    if(mProxyRequest._rangePosition != 0) {//分段请求不进行下载、缓存
                    	isDownload = false;
                    }
                    //开始下载文件
                    if (isDownload && mInterfaceVideoDonwloadFilter.isDownload(path,fileLength)) {
                        //如果不用下载到本地的话单纯的删掉下面语句即可
                        mFileDownload = new FileDownload(context,mProxyRequest.uri);
                    }
                    // The fingerprint is handed over so the finished file can be matched by later
                    // requests.
                    if (mFileDownload != null) {
                        mFileDownload.setHead(sbHead.toString());
                    }
                    if (listBytes.size() == 2) {//代表body有值（0-->head，1-->body）
                        lSocket.getOutputStream().write(listBytes.get(1), 0, listBytes.get(1).length);
                        lSocket.getOutputStream().flush();
                        if (mFileDownload != null) {
                            mFileDownload.saveBytes(listBytes.get(1), listBytes.get(1).length);
                        }
                    }
                } else {
                    // After the head, each chunk goes to the client first and then, if saving is
                    // on, to the file.
                    lSocket.getOutputStream().write(buffer, 0, bufferSize);
                    lSocket.getOutputStream().flush();
                    if (mFileDownload != null) {
                        mFileDownload.saveBytes(buffer, bufferSize);
                    }
                }
            }

            // The client's output is closed to end the response before the download is recorded.
            lSocket.getOutputStream().close();

            if (mFileDownload != null) {
                mFileDownload.downloadFinish();//下载完成，处理数据库，标明已经完成
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a failed write to the client, discards the partial file.
            if (mFileDownload != null) {
                mFileDownload.onError();
            }
        } finally {
            try {
                if (mRandomAccessFile != null) {
                    mRandomAccessFile.close();
                }
                if (mInputStreamServer != null) {
                    mInputStreamServer.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            closeAll();
        }
    }
}
