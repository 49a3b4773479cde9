/*
 * Orders candidate items around one reference item, reading the x0, y0, w0 and h0 integers of each
 * InfoBase as a box. A candidate at the reference's own x0 and y0 is ranked after the other item.
 * Candidates on the wrong side for the chosen direction come next, and the rest are ranked by
 * nearness. The value of what picks the direction rule; any value other than 1 to 4 leaves every
 * pair at 0.
 */
package rainbow.bean;

import com.beans.InfoBase;

import java.util.Comparator;

public class BeanCompare implements Comparator {
    /**
     * Reference box; its fields are read again on every compare call.
     */
    InfoBase mInfoBase;
    int what;

    public BeanCompare(int what, InfoBase mInfoBase) {
        this.mInfoBase = mInfoBase;
        this.what = what;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        int result = 0;
        // lhs is checked before rhs, so a candidate sharing the reference's x0 and y0 is always
        // ranked after the other one.
        if (((InfoBase) lhs).getInt("x0") == mInfoBase.getInt("x0") && ((InfoBase) lhs).getInt("y0") == mInfoBase.getInt("y0")) {
            result = 1;
        } else if (((InfoBase) rhs).getInt("x0") == mInfoBase.getInt("x0") && ((InfoBase) rhs).getInt("y0") == mInfoBase.getInt("y0")) {
            result = -1;
        } else {
            switch (what) {
                // Cases 1 and 2 share the distance ranking below; the inner if only picks which
                // side filter runs first.
                case 1:
                case 2:
                    if (what == 1) {
                        // disA is the candidate's bottom edge minus the reference's top. A
                        // positive value pushes the candidate back: with reference y0=100, a
                        // candidate at y0=40, h0=50 gives -10 and stays in the ranking.
                        int disA = ((InfoBase) lhs).getInt("h0") + ((InfoBase) lhs).getInt("y0") - mInfoBase.getInt("y0");
                        int disB = ((InfoBase) rhs).getInt("h0") + ((InfoBase) rhs).getInt("y0") - mInfoBase.getInt("y0");
                        if (disA > 0) {
                            result = 1;
                            break;
                        } else if (disB > 0) {
                            result = -1;
                            break;
                        }
                    } else if (what == 2) {
                        // disH1 is the candidate's top minus the reference's bottom, and a
                        // negative value pushes it back. With reference y0=100, h0=50, a candidate
                        // at y0=160 gives 10 and stays; one at y0=120 gives -30.
                        int disH1 = ((InfoBase) lhs).getInt("y0") - mInfoBase.getInt("y0") - mInfoBase.getInt("h0");
                        int disH2 = ((InfoBase) rhs).getInt("y0") - mInfoBase.getInt("y0") - mInfoBase.getInt("h0");
                        if (disH1 < 0) {
                            result = 1;
                            break;
                        } else if (disH2 < 0) {
                            result = -1;
                            break;
                        }
                    }
                    // Gives the distance between box centres, with the halves taken by integer
                    // division and the root truncated to int. Reference 100,100,50,50 and
                    // candidate 100,160,50,50 give dx 0 and dy 60, so the distance is 60.
                    int currentDistance0 = (int) Math.sqrt(Math.pow(((InfoBase) lhs).getInt("w0") / 2 + ((InfoBase) lhs).getInt("x0") - mInfoBase.getInt("x0") - mInfoBase.getInt("w0") / 2, 2) + Math.pow(((InfoBase) lhs).getInt("h0") / 2 + ((InfoBase) lhs).getInt("y0") - mInfoBase.getInt("y0") - mInfoBase.getInt("h0") / 2, 2));
                    int currentDistance1 = (int) Math.sqrt(Math.pow(((InfoBase) rhs).getInt("w0") / 2 + ((InfoBase) rhs).getInt("x0") - mInfoBase.getInt("x0") - mInfoBase.getInt("w0") / 2, 2) + Math.pow(((InfoBase) rhs).getInt("h0") / 2 + ((InfoBase) rhs).getInt("y0") - mInfoBase.getInt("y0") - mInfoBase.getInt("h0") / 2, 2));
                    if (currentDistance0 < currentDistance1) {
                        result = -1;
                    } else if (currentDistance0 == currentDistance1) {
                        // Equal distances fall back to the smaller horizontal x0 offset; if those
                        // also tie, lhs is still ranked after.
                        int distanceX1 = ((InfoBase) lhs).getInt("x0") - mInfoBase.getInt("x0");
                        int distanceX2 = ((InfoBase) rhs).getInt("x0") - mInfoBase.getInt("x0");
                        if (Math.abs(distanceX1) < Math.abs(distanceX2)) {
                            result = -1;
                        } else {
                            result = 1;
                        }
                    } else {
                        result = 1;
                    }
                    break;
                case 3:
                    // disx1 is the candidate's right edge minus the reference's left edge; a
                    // positive value means it reaches past that edge, so it is pushed back.
                    int disx1 = ((InfoBase) lhs).getInt("x0") + ((InfoBase) lhs).getInt("w0") - mInfoBase.getInt("x0");
                    int disx2 = ((InfoBase) rhs).getInt("x0") + ((InfoBase) rhs).getInt("w0") - mInfoBase.getInt("x0");
                    if (disx1 > 0) {
                        result = 1;
                        break;
                    } else if (disx2 > 0) {
                        result = -1;
                        break;
                    }
                    // In the remaining candidates disx is zero or negative, so the larger value is
                    // the nearer gap and comes first. Equal gaps fall back to the smaller vertical
                    // offset.
                    if (disx1 > disx2) {
                        result = -1;
                        break;
                    } else if (disx1 < disx2) {
                        result = 1;
                        break;
                    } else {
                        int disx3 = ((InfoBase) lhs).getInt("y0") - mInfoBase.getInt("y0");
                        int disx5 = ((InfoBase) rhs).getInt("y0") - mInfoBase.getInt("y0");
                        if (Math.abs(disx3) < Math.abs(disx5)) {
                            result = -1;
                        } else {
                            result = 1;
                        }
                        break;
                    }
                case 4:
                    // disZ1 is the candidate's left edge minus the reference's right edge. A
                    // negative value pushes the candidate back; among the rest the smaller gap
                    // comes first, and the vertical offset breaks ties.
                    int disZ1 = ((InfoBase) lhs).getInt("x0") - mInfoBase.getInt("x0") - mInfoBase.getInt("w0");
                    int disZ2 = ((InfoBase) rhs).getInt("x0") - mInfoBase.getInt("x0") - mInfoBase.getInt("w0");
                    if (disZ1 < 0) {
                        result = 1;
                        break;
                    } else if (disZ2 < 0) {
                        result = -1;
                        break;
                    }

                    if (disZ1 < disZ2) {
                        result = -1;
                        break;
                    } else if (disZ1 > disZ2) {
                        result = 1;
                        break;
                    } else {
                        int disx3 = ((InfoBase) lhs).getInt("y0") - mInfoBase.getInt("y0");
                        int disx5 = ((InfoBase) rhs).getInt("y0") - mInfoBase.getInt("y0");
                        if (Math.abs(disx3) < Math.abs(disx5)) {
                            result = -1;
                        } else {
                            result = 1;
                        }
                        break;
                    }

            }
        }
        return result;
    }
}
