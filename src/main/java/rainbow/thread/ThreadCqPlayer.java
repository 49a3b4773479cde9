/*
 * Runs one play or stop request for a stream instance on its own thread through
 * AppData.mIvodStream and prints the returned string.
 */
package rainbow.thread;

import android.os.RemoteException;

import com.thread.BaseThread;

import rainbow.core.AppData;

/**
 * 播放或停止视频
 *
 */
public class ThreadCqPlayer extends BaseThread {

    String instanceId;
    int type = 0;

    public ThreadCqPlayer(String instanceId, int type) {
        this.instanceId = instanceId;
        this.type = type;
    }

    @Override
    public void run() {
        super.run();
        String str = "";
        try {

            // Type 0 plays from position 0 and type 1 stops; any other type, or a RemoteException,
            // leaves str empty, so an empty line is printed.
            switch (type) {
                case 0:
                    str = AppData.mIvodStream.play(instanceId, 0);
                    break;
                case 1:
                    str = AppData.mIvodStream.stop(instanceId);
                    break;
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        System.out.println(str);
    }
}
