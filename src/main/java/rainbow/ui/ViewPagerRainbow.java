/*
 * A ViewPager whose overrides only forward to the superclass, so it behaves exactly like ViewPager
 * and exists only as a separate type.
 */
package rainbow.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ViewPagerRainbow extends ViewPager {
	public ViewPagerRainbow(Context context) {
		super(context);
	}
	public ViewPagerRainbow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}
}
