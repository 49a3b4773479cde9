package com.thread;

import android.content.Context;

import com.interfaces.InterfaceProxyListener;
import com.interfaces.InterfaceVideoDonwloadFilter;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

public class ThreadHttpServer extends BaseThread {
	private ServerSocket myServerSocket; 
	InterfaceProxyListener mInterfaceProxyListener = null;
	int port;
	Context context;
	InterfaceVideoDonwloadFilter mInterfaceVideoDonwloadFilter = null;
	public static Hashtable<String, String> mapUrl = new Hashtable<String, String>();
	public ThreadHttpServer(Context context,
			InterfaceProxyListener mInterfaceProxyListener,
			InterfaceVideoDonwloadFilter mInterfaceVideoDonwloadFilter) {
		this.context = context;
		this.mInterfaceProxyListener = mInterfaceProxyListener;
		this.mInterfaceVideoDonwloadFilter = mInterfaceVideoDonwloadFilter;
	}

	/**
	 * Closes the listening socket, which ends the accept loop and tells the listener
	 * onServerStop.
	 */
	public void close() {
		try {
			if (myServerSocket != null)
				myServerSocket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void run() {
		// Tells the finally block whether the socket was bound.
		boolean isBind=false;
		   try{
		   // Port 0 lets the system pick a free port. The backlog of 1 allows a single connection
		   // to wait for accept.
		   myServerSocket = new ServerSocket(0, 1,
	                    InetAddress.getByName("127.0.0.1"));
		    port = myServerSocket.getLocalPort();
		    isBind=true;
				// Returning from the try still runs the finally block, so this thread goes on into
				// the accept loop below.
				return;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// the accept loop runs here, after binding succeeded or failed
				if(!isBind){
					mInterfaceProxyListener.onServerStop();
				}else{
				mInterfaceProxyListener.onServerStart(port);
					while (true) {
							try {
		        		    System.out.println("accepting1--");
		        		    Socket receiveSocket = myServerSocket.accept();
		        		    new ThreadProxyClient(context,port,receiveSocket,mInterfaceVideoDonwloadFilter).start();
		        		} catch (Exception e) {
		        		    e.printStackTrace();
		        		}
							// After close(), accept throws, the exception is printed, and this
							// check ends the loop. Other accept errors leave the socket open, so
							// the loop keeps going.
							if(myServerSocket.isClosed()){
							mInterfaceProxyListener.onServerStop();
							break;
							}

			}
				}
			}
	}

}
