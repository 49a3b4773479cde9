package rainbow.requests;

import android.content.Context;

import com.utils.JC;

import rainbow.beans.BeanGetMyData;
import rainbow.common.AppState;
import rainbow.db.DbMusicHistoryUtil;

/** A page of the play records, from the local history table (music_user_history), as a song list. */
public class MyRecordRequest extends BaseRequest {
	Context context;
	BeanGetMyData mBeanGetMyData;

	public MyRecordRequest(Context context, BeanGetMyData data) {
		super(null, null);
		this.context = context;
		this.mBeanGetMyData = data;
	}

	@Override
	public void run() {
		JC jc = (JC) DbMusicHistoryUtil.controlDb(context, mBeanGetMyData.getLimit(), 104);
		if (jc != null)
			onResult(jc);
		mResponseListener.onResponse(jc);
	}

	@Override
	protected void onResult(JC jc) {
		AppState.songListResult = jc;
	}
}
