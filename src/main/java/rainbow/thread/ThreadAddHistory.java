/*
 * Records an item as history on a background thread, first in the local database and then on the
 * server. run builds a BeanMusicHistory from the InfoBase's ctype, id and table JSON, and passes
 * it to DbMusicHistoryUtil with operation code 101. It then posts the same id to the add-history
 * URL and discards the response.
 */
package rainbow.thread;

import android.content.Context;

import com.beans.InfoBase;
import com.interfaces.InterfaceData;
import com.thread.ThreadDownload;

import java.util.Map;

import rainbow.bean.BeanMusicHistory;
import rainbow.core.AppData;
import rainbow.db.DbMusicHistoryUtil;
import rainbow.util.UtilHttpRequest;

public class ThreadAddHistory extends ThreadDownload
{
	Context context;
	InfoBase mInfoBase;
	InterfaceData mInterfaceJC;

	public ThreadAddHistory(Context context, InterfaceData mInterfaceJC,
			InfoBase mInfoBase)
	{
		this.mInterfaceJC = mInterfaceJC;
		this.mInfoBase = mInfoBase;
		this.context = context;
	}

	public void run()
	{
		super.run();
		BeanMusicHistory mBeanMusicHistory = new BeanMusicHistory();
		mBeanMusicHistory.setCtype(mInfoBase.getInt("ctype"));
		mBeanMusicHistory.setData(mInfoBase
				.toJSONWithTable());
		mBeanMusicHistory.setMusicId(mInfoBase.getInt("id"));
		// The local write comes before the POST, so the history entry exists even when the request
		// fails.
		DbMusicHistoryUtil.controlDb(context, mBeanMusicHistory, 101);
		Map<String, String> params = UtilHttpRequest
				.getAddOrDelHistoryParams(mInfoBase.get("id"));
		// No result is reported back; getThreadType's 1014 is the only identity this thread
		// exposes.
		downloadFromPost(AppData.urlAddHistory, params, "utf-8", 3000, 3,
				true);
	}

	@Override
	public int getThreadType()
	{
		return 1014;
	}

}
