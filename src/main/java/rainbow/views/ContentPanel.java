package rainbow.views;

import com.beans.BeanBaseView;
import com.beans.InfoBase;

/** Content area of the home screen (view type 1): its tiles tell it about edges, focus and the player. */
public interface ContentPanel {
	void onLeftEdge();

	void onRightEdge();

	void setFocusedInfo(InfoBase info);

	void clearFocusedInfo();

	void pausePlayback();

	void setPlayerBounds(BeanBaseView bounds);
}
