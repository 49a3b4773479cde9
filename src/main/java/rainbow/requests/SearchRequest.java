package rainbow.requests;

import com.utils.JC;

import rainbow.common.AppState;

/** Song search (Search/song, url from UrlBuilder.searchUrl): the answer is AppState.songSearchResult. */
public class SearchRequest extends BaseRequest {
	public SearchRequest(String url) {
		super(url, null);
	}

	@Override
	protected void onResult(JC jc) {
		AppState.songSearchResult = jc;
	}
}
