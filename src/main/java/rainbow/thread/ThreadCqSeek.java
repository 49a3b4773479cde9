/*
 * Sends one seek request for a stream instance on its own thread, turning the integer position
 * into the time string made by UtilTime.getCqSeekTime, and prints the reply.
 */
package rainbow.thread;

import android.os.RemoteException;

import com.thread.BaseThread;

import rainbow.core.AppData;
import rainbow.util.UtilTime;

/**
 * 跳转播放位置
 *
 */
public class ThreadCqSeek extends BaseThread {
    String instanceId;
    int position;
    public ThreadCqSeek(String instanceId,int position){
        this.instanceId = instanceId;
        this.position = position;
    }

    @Override
    public void run() {
        super.run();
        String time = UtilTime.getCqSeekTime(position);
        try {
             // On a RemoteException the reply is not printed; only the stack trace is.
             String str = AppData.mIvodStream.seek(instanceId, time);
             System.out.println(str);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
