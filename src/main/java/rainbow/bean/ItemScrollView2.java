/*
 * Mirror of ItemScrollView: setPercent scrolls to scrollY minus the fraction. With scrollY 400, a
 * percent of 0.25 goes to 300, 0 goes to 400 and 1 goes to 0.
 */
package rainbow.bean;

import android.view.View;

public class ItemScrollView2 {
    int scrollY;
    View mView = null;
    float percent = 0;

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {

        this.percent = percent;
        if (mView != null) {
            mView.scrollTo(0, scrollY - (int) (scrollY * percent));
        }
    }

    public void updateData(View mView, int scrollY) {
        this.mView = mView;
        this.scrollY = scrollY;
    }
}
