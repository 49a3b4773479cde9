/*
 * Posts the parameters from UtilHttpRequest.getMessageParams to AppData.urlMessage on a background
 * thread, with no cache lookup, and passes the response to onMessageResponse under thread type
 * 1032.
 */
package rainbow.thread;

import android.content.Context;

import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;

public class ThreadQueryMsg extends ThreadDownload {
    Context context;
    InterfaceData mInterfaceJC;
    int tag;

    public ThreadQueryMsg(Context context, InterfaceData mInterfaceJC) {
        this.mInterfaceJC = mInterfaceJC;
        this.context = context;
    }

    @Override
    public void run() {
        super.run();

        Map<String, String> params = UtilHttpRequest.getMessageParams();

        // AppData.urlMessage is assigned in ThreadStartup, so this request depends on startup
        // having resolved the base URL.
        String response = downloadFromPost(AppData.urlMessage, params, "utf-8", 3000, 3, true);

        UtilHttpResponse.onMessageResponse(context, mInterfaceJC, response, getThreadType());
    }

    public int getThreadType() {
        return 1032;
    }

}
