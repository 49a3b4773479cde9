package rainbow.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priletec.ValueStatic;
import com.solralin.BaseActivity;
import com.solralin.R;

import rainbow.base.ViewBase;
import rainbow.common.AppState;
import rainbow.data.DataLoader;
import rainbow.ui.FrameKeyBoard;
import rainbow.ui.RelativeLayoutListSinger;
import rainbow.ui.RelativeLayoutMusicList;

/**
 * The search page (view type 4, ActivitySearch): a keyboard of chars, the typed text, and the songs
 * (list type 5) or singers (type 6) matching it, which the two type tabs switch between. Every
 * change of the text searches again.
 */
public class KeyboardChars extends ViewBase implements View.OnClickListener {
	/** Keys of the keyboard, in order: the letters of the pinyin initials, then the digits. */
	public static final char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
	static final int columns = 6;

	TextView tvInput;
	RelativeLayoutMusicList songList;
	RelativeLayoutListSinger singerList;
	View tabSong, tabSinger;
	String text = "";

	public KeyboardChars(BaseActivity activity) {
		super(activity);
		contentView = LayoutInflater.from(activity).inflate(R.layout.activity_search, null);
		tvInput = (TextView) contentView.findViewById(R.id.edt_search);
		tvInput.setOnClickListener(this);
		FrameLayout keys = (FrameLayout) contentView.findViewById(R.id.frame_keyboard);
		int size = (int) (40 * ValueStatic.bsWidth), gap = (int) (12 * ValueStatic.bsWidth);
		for (int i = 0; i < chars.length; i++) {
			FrameKeyBoard key = new FrameKeyBoard(activity, i, activity);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
			params.leftMargin = (i % columns) * (size + gap);
			params.topMargin = (i / columns) * (size + gap);
			key.setLayoutParams(params);
			key.setFocusable(true);
			key.setTag(chars[i]);
			key.setOnClickListener(this);
			keys.addView(key);
		}
		songList = (RelativeLayoutMusicList) contentView.findViewById(R.id.list_search_music);
		songList.setType(5);
		songList.setInterfaceWindow(activity);
		AppState.searchSongListView = MusicRows.songRows(activity, songList.getPageSize());
		songList.onProduceView();
		singerList = (RelativeLayoutListSinger) contentView.findViewById(R.id.list_search_singer);
		singerList.setInterfaceWindow(activity);
		AppState.singerListView = MusicRows.singerRows(activity, RelativeLayoutListSinger.rowSize,
				RelativeLayoutListSinger.columnSize);
		singerList.onProduce();
		tabSong = contentView.findViewById(R.id.img_search_type_song);
		tabSinger = contentView.findViewById(R.id.img_search_type_singer);
		tabSong.setOnClickListener(this);
		tabSinger.setOnClickListener(this);
	}

	/** Shows the text as typed and searches it. */
	public void inputText(String str) {
		text = str;
		tvInput.setText(text);
		songList.setSearchStr(text);
		DataLoader.load(mActivity, songList);
		singerList.setSearchStr(text);
		DataLoader.load(mActivity, singerList);
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Character) {
			inputText(text + v.getTag());
		} else if (v == tvInput) {
			// like the page input of the lists: a click takes the last character off
			if (text.length() > 0)
				inputText(text.substring(0, text.length() - 1));
		} else if (v == tabSong) {
			songList.setVisibility(View.VISIBLE);
			singerList.setVisibility(View.GONE);
		} else if (v == tabSinger) {
			singerList.setVisibility(View.VISIBLE);
			songList.setVisibility(View.GONE);
		}
	}
}
