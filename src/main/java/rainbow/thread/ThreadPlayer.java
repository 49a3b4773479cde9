/*
 * Takes one progress sample from the player on a worker thread and passes the position and
 * duration back through updateProgress as a BeanPlayer. Nothing is reported while the player is
 * not prepared.
 */
package rainbow.thread;

import android.os.RemoteException;

import com.thread.BaseThread;

import rainbow.beans.BeanPlayer;
import rainbow.interfaces.InterfacePlayer;

public class ThreadPlayer extends BaseThread{
	InterfacePlayer mInterfacePlayer;
	public ThreadPlayer(InterfacePlayer mInterfacePlayer){
		this.mInterfacePlayer=mInterfacePlayer;
	}
	@Override
	public void run() {
		super.run();
		if (mInterfacePlayer.isPrepared()) {
			long currentPosition = 0;
			long duration = 0;
			// Both values start at 0. If getCurrentPosition succeeds but getDuration throws, the
			// update still goes out with the real position and a duration of 0.
			try {
				currentPosition = mInterfacePlayer.getCurrentPosition();
				duration = mInterfacePlayer.getDuration();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			BeanPlayer mBeanPlayer = new BeanPlayer(currentPosition, duration);
			mInterfacePlayer.updateProgress(mBeanPlayer);
		}
		
	}
}
