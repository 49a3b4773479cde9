/*
 * Downloads a set of images and reports the result to the activity under type 1001. When there is
 * a network connection and the URL array is not null, it makes up to three passes. A pass counts
 * as successful only if every download in it returns 1, and the first such pass yields a code-200
 * JC. Otherwise the activity receives null.
 */
package rainbow.thread;

import com.beans.BeanImageBase;
import com.beans.InfoBase;
import com.interfaces.InterfaceMsg;
import com.solralin.BaseActivityRainbow;
import com.thread.ThreadDownload;
import com.utils.JC;
import com.utils.UtilNetWork;

public class ThreadDownloadImage extends ThreadDownload
{
	BaseActivityRainbow context;
	String[] downloadUrl = null;
	InterfaceMsg mInterfaceMsg = null;

	public ThreadDownloadImage(BaseActivityRainbow context,
			InterfaceMsg mInterfaceMsg, String[] downloadUrl)
	{
		this.context = context;
		this.downloadUrl = downloadUrl;
		this.mInterfaceMsg = mInterfaceMsg;
	}

	public void run()
	{
		super.run();
		JC mJC = null;
		if (downloadUrl != null&&UtilNetWork.isConnectNetWork(context))
		{
			boolean isSuccess=true;
			for (int i = 0; i < 3; i++)
			{
				// each retry judges only its own attempt
				isSuccess=true;
				// A failure does not stop the pass; every URL is still fetched. With two URLs
				// where only the second fails, the next pass fetches both again.
				for (int j = 0; j < downloadUrl.length; j++)
				{
					if(downloadImg(context, new BeanImageBase(downloadUrl[j],
							false))!=1)
					{
						isSuccess=false;
					}
				}
				if (isSuccess)
				{
					mJC = new JC();
					InfoBase mInfoBase = new InfoBase("ret");
					mInfoBase.set("code", "200");
					mJC.put(mInfoBase);
					break;
				}
			}

		}
		context.setJC(getThreadType(), mJC);
	}

	@Override
	public int getThreadType()
	{
		return 1001;
	}
}
