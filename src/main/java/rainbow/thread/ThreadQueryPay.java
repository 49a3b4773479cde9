/*
 * Asks the server for the state of one order on a background thread: it posts the parameters built
 * from orderId to AppData.urlCheckOrder and passes the response to onQueryPayResponse under thread
 * type 1025.
 */
package rainbow.thread;

import android.content.Context;

import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.core.AppData;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;

public class ThreadQueryPay extends ThreadDownload
{
    Context context;
    InterfaceData mInterfaceData;
    String orderId;
    
    public ThreadQueryPay(Context context, InterfaceData mInterfaceData, String orderId)
    {
        this.context = context;
        this.mInterfaceData = mInterfaceData;
        this.orderId = orderId;
    }

    @Override
    public void run()
    {
        super.run();

    	Map<String, String> params = UtilHttpRequest.getQueryOrder(orderId);
    	
		// Passes 20000 as the fourth argument, where the other requests in these threads pass 3000
		// or 5000.
		String response = downloadFromPost(AppData.urlCheckOrder, params, "utf-8", 20000, 3, true);
		UtilHttpResponse.onQueryPayResponse(mInterfaceData, response, getThreadType());	
	}
    
    public int getThreadType()
    {
        return 1025;
    }
   
    
}
