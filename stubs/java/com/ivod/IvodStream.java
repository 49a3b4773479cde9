package com.ivod;

import android.os.RemoteException;

/**
 * Stand-in for the operator set-top box's VOD stream service (a binder interface of the box, not
 * part of the app): play, stop and seek one stream instance. AppData.mIvodStream holds it.
 */
public interface IvodStream {
	String play(String instanceId, int position) throws RemoteException;

	String stop(String instanceId) throws RemoteException;

	String seek(String instanceId, String time) throws RemoteException;
}
