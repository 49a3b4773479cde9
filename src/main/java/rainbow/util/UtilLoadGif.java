/*
 * Loads GIF bytes for a GifView on a worker thread. getPicture stores the bean and view and starts
 * runnable. runnable reads the local file if it exists, or else downloads the URL in up to three
 * attempts and writes the bytes into that file. The result code goes to a Handler on the main
 * looper. On success the handler calls the listener and feeds picByte to the view; on failure it
 * only calls the listener. setLoadFinishListener must be called before a load ends, because the
 * handler calls the listener without a null check.
 */
package rainbow.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.beans.BeanImageBase;
import com.beans.BeanImgInfo;
import com.thread.ThreadImage;
import com.utils.UtilFile;
import com.utils.UtilStream;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import rainbow.ui.GifView;

public class UtilLoadGif 
	{

		public static final int STATE_SUCCESS = 1; //图片加载成功
		public static final int STATE_FAIL    = 2; //图片加载失败
		private Context mContext;
		private BeanImageBase beanImageBase;
		/**
		 * Written by the worker before it sends STATE_SUCCESS, and read by the handler on the main
		 * thread.
		 */
		private byte[] picByte;
		private String uri;
		/**
		 * Number of download attempts before downloadGif gives up and deletes the partial file.
		 */
		private int tryCountTimes = 3; //下载失败重复的次数
		private GifView gifView; 
		private UtilLoadGif.LoadFinishListener loadFinishListener;
		public UtilLoadGif(Context context)
		{
			this.mContext=context;
			// Bound to the main looper so that listener calls and GifView updates run on the UI
			// thread.
			handle= new Handler(mContext.getMainLooper())
			 {
				@Override
				public void handleMessage(Message msg) 
				{
					super.handleMessage(msg);
					switch (msg.what) 
					{
						case STATE_SUCCESS:
							loadFinishListener.loadSuccess();
							gifView.setGifResource(new ByteArrayInputStream(picByte) );
							break;
						case STATE_FAIL:
							loadFinishListener.loadFail();	
							break;
					
					}	
				}
			};
		}
		public void getPicture(BeanImageBase beanImageBase,GifView gifView)
		{
			this.uri= uri;
			this.beanImageBase=beanImageBase;
			this.gifView=gifView;
			new Thread(runnable).start();
		}
		
		Runnable runnable=new Runnable()
		{
			public void run() 
			{
				//如果有本地图片
				if(beanImageBase.getLocalPath()!=null)
				{
					// A local copy is used only when the path is set and the file exists;
					// File2byte returns null on a read error, and that is reported as STATE_FAIL.
					File file=new File(beanImageBase.getLocalPath());
					if(file.exists())
					{
						picByte=File2byte(file);
						handle.sendEmptyMessage(picByte != null ? STATE_SUCCESS : STATE_FAIL);
						return;
					}
				}
				// No usable local file, so the download's result code is sent instead.
				handle.sendEmptyMessage(downloadGif(beanImageBase));
			}
		};
		  Handler handle;
	
		/**
		 * 从网络上下载图片
		 */
		private int downloadGif(BeanImageBase mBeanImgInfo) 
		{
			URL url = null;
			RandomAccessFile threadfile = null;
			File file = null;
			HttpURLConnection con = null;
			BufferedInputStream bis = null;
			ByteArrayOutputStream baos = null;
			String imgUrl = null;
			file=new File(mBeanImgInfo.getLocalPath());
			try {
				
				// If createImageFile yields null, no RandomAccessFile is opened, and the size
				// check below then fails the load. Mode "rwd" writes file content to storage on
				// each write.
				file = UtilFile.createImageFile(mBeanImgInfo.getLocalPath());		
				if (file != null)
				{
					threadfile = new RandomAccessFile(file, "rwd");
				} 			
			} catch (Exception e) {
				e.printStackTrace();
				return STATE_FAIL;
			}
			// An error or a non-200 response with attempts left moves on to the next attempt. The
			// last attempt always returns.
			for (int i = 0; i < tryCountTimes; i++) 
			{
				try
				{
					// The previous attempt closed the file in finally, so it is opened again.
					if (i > 0 && file != null)
						threadfile = new RandomAccessFile(file, "rwd");
					imgUrl = mBeanImgInfo.getImgUrl().trim();
					url = new URL(imgUrl);
					con = (HttpURLConnection) url.openConnection();
					initConnecttion(con);
					int length = con.getContentLength();
					// A missing or zero content length fails at once, with no retry.
					if (length <= 0) {
						return STATE_FAIL;
					}
					// 检查图片大小
					if (file == null || !UtilFile.checkImgSize(file.getAbsolutePath(), length)) 
					{
						return STATE_FAIL;
					}

					long imgLength = threadfile.length();
					// Resumes a partial file: with 4096 bytes already stored, the write position
					// moves to 4096 and a fresh connection asks for "bytes=4096-" followed by the
					// full length from the first response.
					if (imgLength > 0) 
					{
						threadfile.seek(imgLength);
						con = (HttpURLConnection) url.openConnection();
						initConnecttion(con);
						con.setRequestProperty("Range", "bytes=" + imgLength + "-" + length);
					} 
					byte[] buffer = new byte[1024];
					// Any status other than 200 is retried; on the last attempt the file is closed
					// and deleted.
					if (con.getResponseCode() != 200) 
					{
						if (i + 1 == tryCountTimes) 
						{	
							UtilStream.closeRandomFile(threadfile);
							if (file != null)
								file.delete();
							return STATE_FAIL;
						}
						continue;
					}
					bis = new BufferedInputStream(con.getInputStream());
					baos = new ByteArrayOutputStream();
					int len;
					// Each chunk goes both to memory, for the view, and to the local file.
					while ((len = bis.read(buffer, 0, buffer.length)) != -1)
					{
						baos.write(buffer, 0, len);
						if (threadfile != null)
							threadfile.write(buffer, 0, len);
					}
					UtilStream.closeOutput(baos);
					UtilStream.closeRandomFile(threadfile);
					// Passes the URL, local path and clear flag (1 or 0) to ThreadImage, which
					// runs on its own thread.
					new ThreadImage(mContext, new BeanImgInfo(imgUrl, mBeanImgInfo.getLocalPath(), mBeanImgInfo.isClear() ? 1:0)).start();
					// Set before returning, so the handler finds the bytes when it gets
					// STATE_SUCCESS.
					picByte=baos.toByteArray();
					return STATE_SUCCESS;
				} 
				catch (Exception e)
				{
					e.printStackTrace();
					// Only the last failed attempt logs the URL and deletes the file; earlier
					// failures just retry.
					if (i + 1 == tryCountTimes) 
					{
						com.utils.UtilLog.LogDownloadError(imgUrl + ":downloadError");
						UtilStream.closeRandomFile(threadfile);
						if (file != null) 
						{
							file.delete();
						}
						return STATE_FAIL;
					}
					continue;
				} 
				finally 
				{
					// Runs after every attempt, including the ones that return, so each stream and
					// connection is closed once per attempt.
					UtilStream.closeOutput(baos);
					UtilStream.closeInput(bis);
					UtilStream.closeRandomFile(threadfile);
					UtilStream.closeConnection(con);
				}
			}
			// Reached only when tryCountTimes is zero or less.
			return STATE_FAIL;
		}
		
		
		
		public void setLoadFinishListener(LoadFinishListener loadFinishListener)
		{
			this.loadFinishListener=loadFinishListener;
		}
		
		/**
		 * 加载回调
		 */
		public interface LoadFinishListener
		{
			void loadSuccess();
			void loadFail();
		}
		
		/**
		 * 读取文件内容为字节数组
		 */
		public static byte[] File2byte(File file) 
		{
				 // Reads the whole file in 1 KB chunks and returns null if the file is missing or
				 // a read fails.
				 byte[] buffer = null;
				 try 
				 {
			            FileInputStream fis = new FileInputStream(file);
			            ByteArrayOutputStream bos = new ByteArrayOutputStream();
			            byte[] b = new byte[1024];
			            int n;
			            while ((n = fis.read(b)) != -1)
			            {
			                bos.write(b, 0, n);
			            }
			            fis.close();
			            bos.close();
			            buffer = bos.toByteArray();
			        } 
			        catch (FileNotFoundException e)
			        {
			            e.printStackTrace();
			        } 
			        catch (IOException e) 
			        {
			            e.printStackTrace();
			        }
				 return buffer;
		}	
		/**
		 * Sets the connect and read timeouts, in milliseconds. A null connection is ignored.
		 */
		public void initConnecttion(URLConnection con, int timeOut) {
			if (con != null) {
				con.setConnectTimeout(timeOut);
				con.setReadTimeout(timeOut);
				// Besides the two timeouts, user interaction is turned on for the connection.
				con.setAllowUserInteraction(true);
			}
		}
		
		public void initConnecttion(URLConnection con) {
			// Default timeout of 20000 ms (20 seconds) for both connect and read.
			initConnecttion(con, 20000);
		}
	}
