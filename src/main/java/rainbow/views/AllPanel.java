package rainbow.views;

/** Tile area of the entry screen (view type 18): a tile at its left or right edge hands the key to it. */
public interface AllPanel {
	void onLeftEdge();

	void onRightEdge();
}
