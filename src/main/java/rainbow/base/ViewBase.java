package rainbow.base;

import android.view.View;

import com.solralin.BaseActivity;

/**
 * One page of the second framework's screens: the view a BaseActivity shows, kept by
 * rainbow.views.ViewManager under its view type while the screen lives.
 */
public abstract class ViewBase {
	protected BaseActivity mActivity;
	protected View contentView = null;

	public ViewBase(BaseActivity activity) {
		mActivity = activity;
	}

	public View getContentView() {
		return contentView;
	}

	/** What loads the page's data, or null when the page loads it itself. */
	public Object getPresenter() {
		return null;
	}
}
