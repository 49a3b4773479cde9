package rainbow.presenter;

import com.beans.InfoBase;
import com.solralin.BaseActivity;
import com.utils.JC;

import rainbow.core.AppData;
import rainbow.data.RequestExecutor;
import rainbow.listeners.ResponseListener;
import rainbow.requests.BaseRequest;
import rainbow.util.UtilHttpRequest;
import rainbow.views.ContentView;

/** Loads an entry's tiles (Group/page for the entry id) into its ContentView. */
public class EntryPresenter {
	BaseActivity mActivity;
	ContentView mContentView;

	public EntryPresenter(BaseActivity activity, ContentView view) {
		mActivity = activity;
		mContentView = view;
	}

	public void loadEntry(String entryId) {
		RequestExecutor.execute(new BaseRequest(AppData.urlGroupPage, UtilHttpRequest.getGroupParams(entryId)) {
			@Override
			protected void onResult(JC jc) {
			}
		}, new ResponseListener() {
			@Override
			public void onResponse(final JC jc) {
				if (jc == null || jc.getValues("m_page") == null)
					return;
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mContentView.showTiles(jc.getValues("m_page"));
					}
				});
			}

			@Override
			public void onTimeOut() {
			}
		});
	}
}
