/*
 * Forwards getValue and update to the IDevInfoManagerService binder and logs each key name. When
 * the remote call throws RemoteException, the caller gets a fixed fallback result instead.
 */
package android.app;

import android.os.Handler;
import android.os.RemoteException;
import android.util.Slog;

public class DevInfoManagerImpl implements DevInfoManager {

	private static final String TAG = "DevInfoManagerImpl";
	private IDevInfoManagerService service;
	
	public DevInfoManagerImpl(IDevInfoManagerService service,Handler handler){
		this.service = service;
	}

	@Override
	public String getValue(String name) {
		String reVal = "";
		try{
			Slog.i(TAG, "getValue name:[" + name+ "]");
			reVal = service.getValue(name);
		} catch (RemoteException e) {
			 e.printStackTrace();
		}
		// If the remote call threw, the caller gets the empty string set above, not null.
		return reVal;
	}
	
	@Override
	public int update(String name, String value, int attribute) {
		int reVal = -1;
		try{
			Slog.i(TAG, "update name:[" + name + "]");
			reVal = service.update( name,  value,  attribute);
		} catch (RemoteException e) {
			e.printStackTrace();
		}	
		
		// -1 here means either that the service reported failure or that the remote call threw.
		return reVal;
	}
}
