/*
 * Scrolls a held view vertically by a fraction of a stored distance. With scrollY 400,
 * setPercent(0.25) moves it to 100; before updateData is called, only percent is stored.
 */
package rainbow.bean;

import android.view.View;

public class ItemScrollView {
    int scrollY;
    View mView = null;
    float percent = 0;

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
        if (mView != null)
            mView.scrollTo(0, (int) (scrollY * percent));
    }

    public void updateData(View mView, int scrollY) {
        this.mView = mView;
        this.scrollY = scrollY;
    }
}
