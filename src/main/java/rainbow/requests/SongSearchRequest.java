package rainbow.requests;

import com.utils.JC;

import rainbow.common.AppState;
import rainbow.core.AppData;
import rainbow.util.UtilHttpRequest;

/**
 * The search for the singer list of the search page (list type 6): Search/singer with keyword,
 * ctype, page and group. The answer is AppState.singerSearchResult.
 */
public class SongSearchRequest extends BaseRequest {
	public SongSearchRequest(String group, String keyword, int pageNum, int pageSize, String ctype) {
		super(AppData.urlSearchSinger, UtilHttpRequest.getSearchParams(UtilHttpRequest.getSearchData(keyword, ctype,
				pageNum, pageSize, group)));
	}

	@Override
	protected void onResult(JC jc) {
		AppState.singerSearchResult = jc;
	}
}
