package rainbow.requests;

import com.utils.JC;

import rainbow.common.AppState;
import rainbow.core.AppData;
import rainbow.util.UtilHttpRequest;

/**
 * A playlist: with an id, one page of that group's songs (Group/fulllist) for AppState.songListResult;
 * without, the hot recommendations (Group/recommend) for AppState.hotRecommendData.
 */
public class PlaylistRequest extends BaseRequest {
	boolean isRecommend = false;

	public PlaylistRequest(String id, int pageNum, int pageSize) {
		super(AppData.urlFullList, UtilHttpRequest.getFullListParams(id, pageNum, pageSize));
	}

	public PlaylistRequest(int pageNum, int pageSize) {
		super(AppData.urlRecommend, UtilHttpRequest.getRecommendParams());
		isRecommend = true;
	}

	@Override
	protected void onResult(JC jc) {
		if (isRecommend)
			AppState.hotRecommendData = jc;
		else
			AppState.songListResult = jc;
	}
}
