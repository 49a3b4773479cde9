package rainbow.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager adapter over views that are built beforehand (the home pages of MainActivity and the
 * content/foot pages of UtilProduceView). Page i is listView.get(i); it is added to the pager when
 * instantiated and removed again when destroyed, and is never rebuilt.
 */
public class AdapterIndexPager extends PagerAdapter {

	ArrayList<View> listView = null;

	public AdapterIndexPager(ArrayList<View> listView) {
		this.listView = listView == null ? new ArrayList<View>() : listView;
	}

	@Override
	public int getCount() {
		return listView.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = listView.get(position);
		// A page may still be attached after a destroyItem that the pager did not finish, or to
		// another parent; it is moved to this container.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
