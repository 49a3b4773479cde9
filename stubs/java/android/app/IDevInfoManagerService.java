package android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the set-top box's device-info binder interface (an AIDL of the box's firmware, not
 * part of the app), as DevInfoManagerImpl calls it and DevInfoManagerService implements it.
 */
public interface IDevInfoManagerService extends IInterface {
	String getValue(String name) throws RemoteException;

	int update(String name, String value, int attribute) throws RemoteException;

	abstract class Stub extends Binder implements IDevInfoManagerService {
		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
