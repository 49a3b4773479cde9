/*
 * Builds the view for one main-activity page and caches it. If AppData.mapIndexStageID has a stage
 * id for pageIndex, run first downloads that stage's full list and replaces listContent with its
 * m_song values. Otherwise it uses the content passed in. UtilProduceView then builds the view,
 * which is stored in AppData.mapFragment. The activity receives a code-200 JC under type 116, or
 * null when no view was produced.
 */
package rainbow.thread;

import android.view.View;

import com.beans.InfoBase;
import com.solralin.MainActivity;
import com.thread.ThreadDownload;
import com.utils.JC;

import java.util.ArrayList;
import java.util.Map;

import rainbow.core.AppData;
import rainbow.util.UtilHttpRequest;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilLog;
import rainbow.util.UtilProduceView;

public class ThreadCreateView extends ThreadDownload
{
	MainActivity mMainActivity;

	int pageIndex;

	ArrayList<ArrayList<InfoBase>> listInfo;

	Object[] listContent;
	ArrayList[] listFoot;

	public ThreadCreateView(MainActivity mMainActivity, ArrayList[] listContent,
			ArrayList[] listFoot, int pageIndex)
	{
		this.mMainActivity = mMainActivity;
		this.pageIndex = pageIndex;
		this.listContent = listContent;
		this.listFoot = listFoot;
	}

	public void run()
	{
		super.run();
		if (AppData.mapIndexStageID.containsKey(pageIndex))
		{
			// Page number and size are both 0 here, the same values ThreadGetAllCollect uses for
			// its query.
			Map<String, String> params = UtilHttpRequest.getFullListParams(
					AppData.mapIndexStageID.get(pageIndex), 0, 0);
			String response = downloadFromPost(AppData.urlFullList, params,
					"utf-8", 3000, 3, true);
			UtilLog.printLog("getFullListParams:" + params + "\n response:"
					+ response);
			JC mJC = UtilHttpResponse.onFullListGet(mMainActivity,
					null, response, AppData.mapIndexStageID.get(pageIndex),
					null, getThreadType());
			// Returning here skips setJC entirely, so a failed download gives the activity no
			// callback for this page.
			if (!UtilHttpResponse.isAvaliable(mJC))
			{
				return;
			}
			listContent = mJC.getValues("m_song");
		}
		View view = UtilProduceView.produceView(mMainActivity, mMainActivity,
				listContent, listFoot, pageIndex);
		JC mJC = null;
		// Only a non-null view is cached and reported as success; otherwise the null JC signals
		// failure.
		if (view != null)
		{
			AppData.mapFragment.put(pageIndex, view);
			mJC = new JC();
			InfoBase mInfoBase = new InfoBase("ret");
			mInfoBase.set("code", "200");
			mJC.put(mInfoBase);
		}
		mMainActivity.setJC(getThreadType(), mJC);
	}

	@Override
	public int getThreadType()
	{
		return 116;
	}
}
