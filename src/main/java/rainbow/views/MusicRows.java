package rainbow.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.priletec.ValueStatic;
import com.solralin.R;

import rainbow.ui.FrameLayoutMusicItem;
import rainbow.ui.FrameLayoutSingerItem;

/**
 * The row containers the lists attach (AppState.searchSongListView, songListView, singerListView):
 * each row tagged R.id.tag_list_item with its index, placed where the row expects to be.
 */
class MusicRows {
	/** Song rows as FrameLayoutMusicItem lays them out: 50 high, 7 below the previous (scaled). */
	static View songRows(Context context, int count) {
		FrameLayout rows = new FrameLayout(context);
		int height = (int) (50 * ValueStatic.bsHeight);
		for (int i = 0; i < count; i++) {
			FrameLayoutMusicItem item = new FrameLayoutMusicItem(context, i);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
			params.topMargin = (int) (height * i + 7 * ValueStatic.bsHeight);
			item.setLayoutParams(params);
			item.setTag(R.id.tag_list_item, i);
			rows.addView(item);
		}
		return rows;
	}

	/** Singer cells of 150 x 150 (scaled) in rows of columns, with room for the name below. */
	static View singerRows(Context context, int rowSize, int columnSize) {
		FrameLayout rows = new FrameLayout(context);
		int width = (int) (150 * ValueStatic.bsWidth);
		int height = (int) (150 * ValueStatic.bsHeight);
		for (int j = 0; j < rowSize; j++) {
			for (int i = 0; i < columnSize; i++) {
				FrameLayoutSingerItem item = new FrameLayoutSingerItem(context);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, (int) (height + 40 * ValueStatic.bsHeight));
				params.leftMargin = (int) (i * (width + 40 * ValueStatic.bsWidth));
				params.topMargin = (int) (j * (height + 60 * ValueStatic.bsHeight));
				item.setLayoutParams(params);
				item.setTag(R.id.tag_list_item, j * columnSize + i);
				rows.addView(item);
			}
		}
		return rows;
	}
}
