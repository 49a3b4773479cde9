/*
 * Wires D-pad focus navigation between views. refreshBorderViewFocus walks the border-view maps in
 * AppData, which are keyed by navigation index and each hold an array of ordered view lists. It
 * links every left-edge view to the nearest right-edge view of an earlier list, and every
 * right-edge view to a left-edge view of a later one. setContentFocus and setFootFocus move focus
 * into a map entry, while getFocusInfo is a separate geometric search over InfoBase layout records
 * for the nearest item on each of four sides. unFocus and setFocusInfo share
 * AppData.currentFocusId: the first records the view losing focus, and the second makes the newly
 * focused view point back to it for the reverse key.
 */
package rainbow.util;

import android.view.KeyEvent;
import android.view.View;

import com.beans.InfoBase;
import com.interfaces.InterfaceWindow;
import com.priletec.ValueStatic;

import java.util.ArrayList;
import java.util.Hashtable;

import rainbow.core.AppData;
import rainbow.ui.ViewRainbowBase;

/**
 * Holds only static helpers with no fields; all shared state lives in AppData.
 */
public class UtilFocus {

    /**
     * Picks a target for mView from dataView and stores its id. The first element that is not a
     * ViewRainbowBase wins at once. Otherwise the target is the view flagged isRight (direct true)
     * or isLeft (direct false) whose y0 is closest to mView's y0. With direct true the id goes to
     * setFocusID, with false to setNextFocusRightId; if nothing qualifies, mView is left
     * unchanged.
     */
    private static void findFocusView(ViewRainbowBase mView,
                                      ArrayList<View> dataView, boolean direct) {
        int size = dataView.size();
        View nextFocusView = null;
        // The margin starts at ValueStatic.Height, so a candidate counts only if its vertical
        // offset is strictly smaller, and ties keep the earlier one. E.g. mView y0=300 with
        // candidates at y0 280 and 330 gives offsets 20 and 30, so the first is chosen.
        int margin = (int) ValueStatic.Height;
        int y = mView.getmBeanViewInfo().getInt("y0");
        for (int i = 0; i < size; i++) {
            // A plain View ends the scan even if a closer ViewRainbowBase was already found,
            // because it overwrites nextFocusView and breaks.
            if (!(dataView.get(i) instanceof ViewRainbowBase)) {
                nextFocusView = dataView.get(i);
                break;
            } else {
                ViewRainbowBase mViewRainbowBase = (ViewRainbowBase) dataView
                        .get(i);
                if (direct && mViewRainbowBase.isRight) {
                    if (margin > Math.abs(mViewRainbowBase.getmBeanViewInfo()
                            .getInt("y0")
                            - y)) {
                        margin = Math.abs(mViewRainbowBase
                                .getmBeanViewInfo().getInt("y0")
                                - y);
                        nextFocusView = mViewRainbowBase;
                    }
                } else if (!direct && mViewRainbowBase.isLeft) {
                    if (margin > Math.abs(mViewRainbowBase.getmBeanViewInfo()
                            .getInt("y0")
                            - y)) {
                        margin = Math.abs(mViewRainbowBase
                                .getmBeanViewInfo().getInt("y0")
                                - y);
                        nextFocusView = mViewRainbowBase;
                    }
                }
            }
        }
        if (nextFocusView != null) {
            if (direct) {
                mView.setFocusID(nextFocusView.getId());
            } else {
                mView.setNextFocusRightId(nextFocusView.getId());
            }
        }
    }

    /**
     * Gives focus to the first ViewRainbowBase in list order flagged isRight (direct true) or
     * isLeft (direct false); list views go through setListFocus instead of requestFocus. Other
     * views are skipped, and nothing happens if none match.
     */
    private static void setFocusView(ArrayList<View> dataView, boolean direct) {
        int size = dataView.size();
        for (int i = 0; i < size; i++) {
            if (dataView.get(i) instanceof ViewRainbowBase) {
                ViewRainbowBase mViewRainbowBase = (ViewRainbowBase) dataView
                        .get(i);
                if (direct && mViewRainbowBase.isRight) {
                    if (mViewRainbowBase.isListView()) {
                        mViewRainbowBase.setListFocus();
                    } else {
                        mViewRainbowBase.requestFocus();
                    }
                    break;
                } else if (!direct && mViewRainbowBase.isLeft) {
                    if (mViewRainbowBase.isListView()) {
                        mViewRainbowBase.setListFocus();
                    } else {
                        mViewRainbowBase.requestFocus();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Focuses the first isRight view of the first list stored under index in
     * AppData.mapContentBorderView. A null map, a missing key, or a null or empty array ends
     * quietly, but viewArray[0] itself must be non-null.
     */
    public static void setContentFocus(int index) {
        if (AppData.mapContentBorderView == null) {
            return;
        }
        if (AppData.mapContentBorderView.containsKey(index)) {
            ArrayList<View>[] viewArray = AppData.mapContentBorderView
                    .get(index);
            if (viewArray == null || viewArray.length <= 0) {
                return;
            }
            setFocusView(viewArray[0], true);
        }
    }

    /**
     * Same lookup as setContentFocus, but against AppData.mapFootBorderView.
     */
    public static void setFootFocus(int index) {
        if (AppData.mapFootBorderView == null) {
            return;
        }
        if (AppData.mapFootBorderView.containsKey(index)) {
            ArrayList<View>[] viewArray = AppData.mapFootBorderView.get(index);
            if (viewArray == null || viewArray.length <= 0) {
                return;
            }
            setFocusView(viewArray[0],true);
        }
    }

    /**
     * For each navigation index from 0 to navigationSize-1 present in mapView, visits every
     * ViewRainbowBase in every list of its array and links it to a neighbour through
     * findFocusView. Views flagged isLeft look backward and views flagged isRight look forward; a
     * view with both flags gets both. Keys outside that range are never visited, and every list in
     * a visited array must be non-null.
     */
    private static void refreshIndexMapViewFocus(Hashtable<Integer, ArrayList[]> mapView) {
        if (mapView == null) {
            return;
        }
        for (int i = 0; i < AppData.navigationSize; i++) {
            if (mapView.containsKey(i)) {
                ArrayList<View>[] viewArray = mapView.get(i);
                // j is the list's position within the index's array, which fixes which
                // neighbouring lists count as before and after.
                for (int j = 0; j < viewArray.length; j++) {
                    ArrayList<View> viewList = viewArray[j];
                    int size = viewList.size();
                    for (int k = 0; k < size; k++) {
                        View mView = viewList.get(k);
                        if (mView instanceof ViewRainbowBase) {
                            if (((ViewRainbowBase) mView).isLeft) {
                                boolean isFind = false;
                                // First tries the nearest non-empty earlier list in the same
                                // array, scanning from j-1 down to 0. E.g. with lists [A, empty,
                                // C], a left view in C links against A.
                                if (j != 0) {
                                    for (int l = j - 1; l >= 0; l--) {
                                        ArrayList<View> viewList2 = viewArray[l];
                                        if (viewList2.size() > 0) {
                                            isFind = true;
                                            findFocusView(
                                                    (ViewRainbowBase) mView,
                                                    viewList2, true);
                                            break;
                                        }
                                    }
                                }
                                // Otherwise falls back to earlier navigation indexes, nearest
                                // first, but examines only their first list. An index whose first
                                // list is empty is skipped and the scan moves on to the one before
                                // it.
                                if (!isFind) {
                                    for (int l = i - 1; l >= 0; l--) {
                                        if (mapView.containsKey(l)) {
                                            ArrayList<View>[] viewArray2 = mapView
                                                    .get(l);
                                            if (viewArray2.length > 0) {
                                                ArrayList<View> viewList2 = viewArray2[0];
                                                int size2 = viewList2.size();
                                                if (size2 > 0) {
                                                    findFocusView(
                                                            (ViewRainbowBase) mView,
                                                            viewList2, true);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (((ViewRainbowBase) mView).isRight) {
                                boolean isFind = false;
                                // Right views mirror this with the nearest non-empty later list in
                                // the same array, passing direct false so the result lands in
                                // nextFocusRightId.
                                if (j != viewArray.length - 1) {
                                    for (int l = j + 1; l < viewArray.length; l++) {
                                        ArrayList<View> viewList0 = viewArray[l];
                                        if (viewList0.size() != 0) {
                                            findFocusView(
                                                    (ViewRainbowBase) mView,
                                                    viewList0, false);
                                            isFind = true;
                                            break;
                                        }
                                    }
                                }
                                // The fallback for right views scans later indexes up to
                                // navigationSize-1 and takes the first non-empty list of that
                                // index, not only list 0. isFind stops both the inner and the
                                // outer loop.
                                if (!isFind) {
                                    for (int l = i + 1; l < AppData.navigationSize; l++) {
                                        if (mapView.containsKey(l)) {
                                            ArrayList<View>[] viewArray2 = mapView
                                                    .get(l);
                                            if (viewArray2.length > 0) {
                                                for (int m = 0; m < viewArray2.length; m++) {
                                                    ArrayList<View> viewList2 = viewArray2[m];
                                                    int size2 = viewList2.size();
                                                    if (size2 > 0) {
                                                        findFocusView(
                                                                (ViewRainbowBase) mView,
                                                                viewList2, false);
                                                        isFind = true;
                                                        break;
                                                    }
                                                }
                                                if (isFind) {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds links for content border views first, then for foot border views. Each map only
     * searches its own lists, so no link crosses from one map to the other.
     */
    public static void refreshBorderViewFocus() {
        refreshIndexMapViewFocus(AppData.mapContentBorderView);
        refreshIndexMapViewFocus(AppData.mapFootBorderView);
    }

    /**
     * flag[0]:Top,flag[1]:Bottom,flag[2]:Left,flag[3]:Right
     */
    public static InfoBase[] getFocusInfo(ArrayList<InfoBase> listInfo,
                                          InfoBase mInfoBase, boolean[] flag) {
        // Returns neighbours of mInfoBase from listInfo in the slots enabled by flag. A slot stays
        // null when its flag is false or nothing lies wholly on that side. Items sharing
        // mInfoBase's x0 and y0, including mInfoBase itself, are skipped. For each side, an
        // exactly adjacent item wins outright; otherwise the nearest candidate tracked in the loop
        // is filled in afterwards.
        int size = listInfo.size();
        InfoBase[] infoArray = new InfoBase[4];
        // Every best distance starts at ValueStatic.Width, so only candidates closer than that can
        // be picked. The checks after the loop read a distance still equal to Width as no
        // candidate.
        int currentLeftDistance0 = (int) ValueStatic.Width;
        int currentLeftPosition = 0;
        int currentRightDistance0 = (int) ValueStatic.Width;
        int currentRightPosition = 0;
        int currentDistance1 = (int) ValueStatic.Width;
        int currentPosition1 = 0;
        int currentDistance2 = (int) ValueStatic.Width;
        int currentPosition2 = 0;
        int currentDistance0;
        boolean findTop = false;
        boolean findBottom = false;
        boolean findLeft = false;
        boolean findRight = false;
        InfoBase info;
        for (int i = 0; i < size; i++) {
            info = listInfo.get(i);
            if (info.getInt("x0") == mInfoBase.getInt("x0")
                    && info.getInt("y0") == mInfoBase.getInt("y0")) {
                continue;
            }
            if (flag[0] && !findTop) {
                // An exact top match has its bottom edge meeting mInfoBase's top with the left
                // edges aligned, e.g. base y0=200 and an item with y0=150, h0=50 and the same x0.
                // Once found, findTop stops all further top tracking.
                if (info.getInt("y0") + info.getInt("h0") == mInfoBase
                        .getInt("y0") && info.getInt("x0") == mInfoBase.getInt("x0")) {
                    findTop = true;
                    infoArray[0] = info;
                } else if (info.getInt("y0") + info.getInt("h0") <= mInfoBase
                        .getInt("y0")) {
                    // Each term is the offset between the two centres with integer halving, and
                    // the root is truncated to int. E.g. base x0=100, y0=200, w0=100, h0=50 and an
                    // item at x0=100, y0=100, w0=100, h0=50: dy = 100-200-25+25 = -100, dx = 0, so
                    // the distance is 100.
                    double y = Math.pow(info.getInt("y0") - mInfoBase.getInt("y0")
                            - mInfoBase.getInt("h0") / 2 + info.getInt("h0") / 2, 2);
                    double x = Math.pow(info.getInt("x0") - mInfoBase.getInt("x0")
                            - mInfoBase.getInt("w0") / 2 + info.getInt("w0") / 2, 2);
                    currentDistance0 = (int) Math.sqrt(y + x);
                    if (currentDistance0 < currentLeftDistance0) {
                        currentLeftDistance0 = currentDistance0;
                        currentLeftPosition = i;
                    } else if (currentDistance0 == currentLeftDistance0) {
                        int distanceX1 = listInfo.get(currentLeftPosition)
                                .getInt("x0") - mInfoBase.getInt("x0");
                        int distanceX2 = info.getInt("x0") - mInfoBase
                                .getInt("x0");
                        if (Math.abs(distanceX1) > Math.abs(distanceX2)) {
                            currentLeftPosition = i;
                        }
                    }
                }
            }
            if (flag[1] && !findBottom) {
                // Bottom mirrors top: exact when mInfoBase's bottom edge meets the item's y0 with
                // the same x0; otherwise any item starting at or below that edge competes on
                // centre distance.
                if (mInfoBase.getInt("y0") + mInfoBase.getInt("h0") == info
                        .getInt("y0") && info.getInt("x0") == mInfoBase.getInt("x0")) {
                    findBottom = true;
                    infoArray[1] = info;
                } else if (info.getInt("y0") >= mInfoBase.getInt("y0")
                        + mInfoBase.getInt("h0")) {
                    double y = Math.pow(info.getInt("y0") - mInfoBase.getInt("y0")
                            - mInfoBase.getInt("h0") / 2 + info.getInt("h0") / 2, 2);
                    double x = Math.pow(info.getInt("x0") - mInfoBase.getInt("x0")
                            - mInfoBase.getInt("w0") / 2 + info.getInt("w0") / 2, 2);
                    currentDistance0 = (int) Math.sqrt(y + x);
                    if (currentDistance0 < currentRightDistance0) {
                        currentRightDistance0 = currentDistance0;
                        currentRightPosition = i;
                    } else if (currentDistance0 == currentRightDistance0) {
                        int distanceX1 = listInfo.get(currentRightPosition)
                                .getInt("x0") - mInfoBase.getInt("x0");
                        int distanceX2 = info.getInt("x0") - mInfoBase
                                .getInt("x0");
                        if (Math.abs(distanceX1) > Math.abs(distanceX2)) {
                            currentRightPosition = i;
                        }
                    }
                }
            }
            if (flag[2] && !findLeft) {
                if (info.getInt("x0") + info.getInt("w0") == mInfoBase
                        .getInt("x0") && info.getInt("y0") == mInfoBase.getInt("y0")) {
                    findLeft = true;
                    infoArray[2] = info;
                } else if (info.getInt("x0") + info.getInt("w0") <= mInfoBase
                        .getInt("x0")) {
                    // Left uses the horizontal gap instead of centre distance: mInfoBase's x0
                    // minus the item's right edge. E.g. base x0=300 and an item with x0=100,
                    // w0=150 give a gap of 50; an equal gap goes to the item whose y0 is closer.
                    if (mInfoBase.getInt("x0")
                            - (info.getInt("x0") + info.getInt("w0")) < currentDistance1) {
                        currentDistance1 = mInfoBase.getInt("x0")
                                - (info.getInt("x0") + info.getInt("w0"));
                        currentPosition1 = i;
                    } else if (mInfoBase.getInt("x0")
                            - (info.getInt("x0") + info.getInt("w0")) == currentDistance1) {
                        int disx3 = listInfo.get(currentPosition1).getInt("y0")
                                - mInfoBase.getInt("y0");
                        int disx5 = info.getInt("y0") - mInfoBase.getInt("y0");
                        if (Math.abs(disx3) > Math.abs(disx5)) {
                            currentPosition1 = i;
                        }
                    }
                }
            }
            if (flag[3] && !findRight) {
                // Right mirrors left, measuring from mInfoBase's right edge to the item's x0, with
                // an exact match only at zero gap and equal y0.
                if (mInfoBase.getInt("x0") + mInfoBase.getInt("w0") == info
                        .getInt("x0") && info.getInt("y0") == mInfoBase.getInt("y0")) {
                    findRight = true;
                    infoArray[3] = info;
                } else if (info.getInt("x0") >= mInfoBase.getInt("x0")
                        + mInfoBase.getInt("w0")) {
                    if (info.getInt("x0")
                            - (mInfoBase.getInt("x0") + mInfoBase.getInt("w0")) < currentDistance2) {
                        currentDistance2 = info.getInt("x0")
                                - (mInfoBase.getInt("x0") + mInfoBase
                                .getInt("w0"));
                        currentPosition2 = i;
                    } else if (info.getInt("x0")
                            - (mInfoBase.getInt("x0") + mInfoBase.getInt("w0")) == currentDistance2) {
                        int disx3 = listInfo.get(currentPosition2).getInt("y0")
                                - mInfoBase.getInt("y0");
                        int disx5 = info.getInt("y0") - mInfoBase.getInt("y0");
                        if (Math.abs(disx3) > Math.abs(disx5)) {
                            currentPosition2 = i;
                        }
                    }
                }
            }
        }
        // Sides without an exact match take the nearest candidate, if one was recorded.
        if (flag[0] && !findTop) {
            if (currentLeftDistance0 != ValueStatic.Width) {
                infoArray[0] = listInfo.get(currentLeftPosition);
            }
        }
        if (flag[1] && !findBottom) {
            if (currentRightDistance0 != ValueStatic.Width) {
                infoArray[1] = listInfo.get(currentRightPosition);
            }
        }
        if (flag[2] && !findLeft) {
            if (currentDistance1 != ValueStatic.Width) {
                infoArray[2] = listInfo.get(currentPosition1);
            }
        }
        if (flag[3] && !findRight) {
            if (currentDistance2 != ValueStatic.Width) {
                infoArray[3] = listInfo.get(currentPosition2);
            }
        }
        return infoArray;
    }

    /**
     * Enables all four directions.
     */
    public static void setFocusInfo(View v) {
        setFocusInfo(v, true, true, true, true);
    }

    /**
     * Makes v point back to AppData.currentFocusId for the key opposite to the one that brought
     * focus here, so the reverse key returns to the previous view. The key code comes from v's
     * context, which must implement InterfaceWindow. Nothing happens if no id was recorded, v is
     * null, or the key is not a D-pad direction.
     */
    public static void setFocusInfo(View v, boolean isSetFocusTop,
                                    boolean isSetFocusBottom, boolean isSetFocusLeft,
                                    boolean isSetFocusRight) {
        if (AppData.currentFocusId == null || v == null) {
            return;
        }
        switch (((InterfaceWindow) v.getContext()).getKeyCode()) {
            // Moving up into v means down should lead back, under the bottom flag. Down sets the
            // up link under the top flag, left sets the right link under the left flag, and right
            // sets the left link under the right flag.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (isSetFocusBottom) {
                    v.setNextFocusDownId(AppData.currentFocusId);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (isSetFocusTop) {
                    v.setNextFocusUpId(AppData.currentFocusId);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (isSetFocusLeft) {
                    v.setNextFocusRightId(AppData.currentFocusId);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (isSetFocusRight) {
                    v.setNextFocusLeftId(AppData.currentFocusId);
                }
                break;
        }
    }

    /**
     * Records v's id as the last focused view, which setFocusInfo reads. It has to run on the view
     * losing focus before setFocusInfo runs on the one gaining it; otherwise the link points at an
     * older id or is not set. v must not be null.
     */
    public static void unFocus(View v) {
        AppData.currentFocusId = v.getId();
    }
}
