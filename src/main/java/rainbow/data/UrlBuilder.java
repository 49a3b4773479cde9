package rainbow.data;

import java.net.URLEncoder;

import rainbow.core.AppData;
import rainbow.util.UtilHttpRequest;

/**
 * URLs of the requests that carry their tables in the query (d=, as the server reads it from a
 * post body): the song search and a singer's songs. ctype as in the server's song tables.
 */
public class UrlBuilder {
	public static String searchUrl(String keyword, int pageNum, int pageSize, String ctype) {
		return AppData.urlSearchSong + "?d=" + URLEncoder.encode(UtilHttpRequest.getSearchParams(
				UtilHttpRequest.getSearchData(keyword, ctype, pageNum, pageSize, null)).get("d"));
	}

	public static String singerSongsUrl(String singerId, int pageNum, int pageSize, String ctype) {
		return AppData.urlSearchSingerSong + "?d=" + URLEncoder.encode(UtilHttpRequest.getSingerSongParams(singerId,
				ctype, pageNum, pageSize).get("d"));
	}
}
