/*
 * Sends the device info to AppData.urlUpdateDevice on a background thread, repeating until
 * onUpdateInfoResponse returns true.
 */
package rainbow.thread;

import android.content.Context;
import android.os.SystemClock;

import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;

public class ThreadUpdateDeviceInfo extends ThreadDownload
{
    Context context;

    public ThreadUpdateDeviceInfo(Context context)
    {
        this.context = context;
    }

    @Override
    public void run()
    {
        super.run();

        // Retry until the server accepts the device info
        while (true)
        {
            // The parameters are rebuilt each round, so device values that change between attempts
            // are sent in their new form.
            Map<String, String> params = UtilHttpRequest.getActiveParams(context);
            String response = downloadFromPost(AppData.urlUpdateDevice, params, "utf-8", 5000, 10, true);
            boolean result = UtilHttpResponse.onUpdateInfoResponse(context, response);
            if (result)
            {
                return;
            }
            // Waits 3 seconds between rounds; the loop has no other exit, so a response that never
            // passes keeps this thread running indefinitely.
            SystemClock.sleep(3000);
        }
    }
    
}
