package rainbow.views;

/** Navigation list of the home screen (view type 2): a tile at its top edge sends focus back up to it. */
public interface ListPanel {
	void focusGroup(int index);

	void focusItem(int index);
}
