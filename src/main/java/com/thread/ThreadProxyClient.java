/*
 * Serves one accepted proxy connection on its own thread. It wraps the socket in a Client, runs
 * doResponse, and then releases the connection in finally.
 */
package com.thread;

import android.content.Context;

import com.solvovan.Client;
import com.interfaces.InterfaceVideoDonwloadFilter;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

public class ThreadProxyClient extends Thread {
	int myPort;
	Socket finalAccept = null;
	Context context;
	Client mClient = null;
	InterfaceVideoDonwloadFilter mInterfaceVideoDonwloadFilter = null;

	public ThreadProxyClient(Context context, int myPort,
			Socket finalAccept,
			InterfaceVideoDonwloadFilter mInterfaceVideoDonwloadFilter) {
		this.context = context;
		this.myPort = myPort;
		this.finalAccept = finalAccept;
		this.mInterfaceVideoDonwloadFilter = mInterfaceVideoDonwloadFilter;
	}

	@Override
	public void run() {
		// With a null socket the thread ends without doing anything.
		if (finalAccept != null) {
			try {
				mClient = new Client(context,finalAccept,mInterfaceVideoDonwloadFilter);
				mClient.doResponse();
			} catch (Exception e) {
				e.printStackTrace();
				// A SocketException with the message "NanoHttpd Shutdown" is treated as expected.
				// The line above has already printed the stack trace for every exception.
				if (e instanceof SocketException
						&& "NanoHttpd Shutdown".equals(e.getMessage())) {
					// expected on shutdown
				} else {
					e.printStackTrace();
				}
			} finally {
				// If the Client was built, cleanup is left to closeAll. If its constructor threw,
				// the raw socket is closed here instead.
				if (mClient != null) {
					mClient.closeAll();
				} else {
					try {
						finalAccept.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}
}
