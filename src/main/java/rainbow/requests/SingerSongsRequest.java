package rainbow.requests;

import com.utils.JC;

import rainbow.common.AppState;

/** A singer's songs (Search/singer_song, url from UrlBuilder.singerSongsUrl): AppState.songListResult. */
public class SingerSongsRequest extends BaseRequest {
	public SingerSongsRequest(String url) {
		super(url, null);
	}

	@Override
	protected void onResult(JC jc) {
		AppState.songListResult = jc;
	}
}
