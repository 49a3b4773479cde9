/*
 * Deletes one record through DbMusicYdUtil with operation code 103, then calls back under 1018
 * with a null JC. No network request is made.
 */
package rainbow.thread;

import com.activity.BaseFragmentActivity;
import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;

import rainbow.db.DbMusicYdUtil;

public class ThreadDelYd extends ThreadDownload
{
	BaseFragmentActivity context;
	
	int musicID;
	
	InterfaceData mInterfaceJC;

	public ThreadDelYd(BaseFragmentActivity context,
			InterfaceData mInterfaceJC, int musicID)
	{
		this.mInterfaceJC=mInterfaceJC;
		this.musicID=musicID;
		this.context=context;
	}

	public void run()
	{
		super.run();
		DbMusicYdUtil.controlDb(context, musicID, 103);
		// The null JC is sent whatever the database call returned.
		mInterfaceJC.setJC(1018, null);
	}

	@Override
	public int getThreadType()
	{
		return 1018;
	}
}
