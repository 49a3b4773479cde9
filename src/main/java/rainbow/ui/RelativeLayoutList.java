/*
 * A paged list container: it inflates a prompt layout holding a spinner, a message text and a
 * frame for the list, and keeps currentPage, totalPage and pageSize. Page moves (next, previous,
 * typed page number) set the isUpdate busy flag, change currentPage and call DataLoader.load with
 * this view as the PageLoadListener. startLoad then shows the loading prompt and sends the request
 * chosen by type. loadComplete and timeOut clear the flag and either show the list and call
 * update(), which subclasses fill, or show a message. Focus changes on controls move a highlight
 * circle through the InterfaceWindow.
 */
package rainbow.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solralin.BaseActivity;
import com.beans.BeanCircleAnimation;
import com.interfaces.InterfaceWindow;
import com.interfaces.InterfaceCircleView;
import com.utils.UtilShowToast;
import com.utils.UtilString;
import com.solralin.R;
import com.view.RelativeLayoutBase;

import rainbow.beans.BeanGetMyData;
import rainbow.common.AppState;
import rainbow.listeners.PageLoadListener;
import rainbow.listeners.InterfaceList;
import rainbow.listeners.ResponseListener;
import rainbow.requests.SearchRequest;
import rainbow.requests.SongSearchRequest;
import rainbow.requests.PlaylistRequest;
import rainbow.requests.MyDataRequest;
import rainbow.requests.MyRecordRequest;
import rainbow.requests.SingerSongsRequest;
import rainbow.data.DataLoader;
import rainbow.data.UrlBuilder;
import rainbow.data.RequestExecutor;

/**
 * Subclasses are expected to create etPage, tvPage and the buttons, and to set pageSize and type;
 * the base only reads them, and fowardPage needs etPage to be non-null.
 */
public class RelativeLayoutList extends RelativeLayoutBase implements
		View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener,
		PageLoadListener,InterfaceList {

	/**
	 * Holds the list content view; getItemChild and setFocusChild search the children of its first
	 * child.
	 */
	FrameLayout viewList = null;

	RelativeLayout relaLoadPromt = null;

	/** 当前页码 */
	int currentPage = 1;

	/** 每页条数 */
	int pageSize = 1;

	ProgressBar progressLoad = null;

	int dataSize = 0;

	/**
	 * Upper bound for nextPage and fowardPage; subclasses compute it from the result total.
	 */
	int totalPage = 1;

	public Button btUp;
	public Button btNext;
	Button btCommit;
	Button btDel;
	EditText etPage;
	TextView tvPage;

	InterfaceWindow mInterfaceWindow = null;

	TextView promtText;

	/** 当前列表类型 */
	int type = 1;

	/**
	 * Busy flag set before each load and cleared by loadComplete, timeOut or a subclass's setData;
	 * while it is true, page moves are ignored.
	 */
	boolean isUpdate = false;

	View loadView;

	/**
	 * Query keys used by startLoad: singerId for type 3, gedanId for type 4, searchStr for types 5
	 * and 6.
	 */
	String singerId = "", gedanId = "", searchStr = "";

	public RelativeLayoutList(Context context) {
		super(context);
		init(context);
	}

	public RelativeLayoutList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RelativeLayoutList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Backspace for the page field: "12" becomes "1", and "7" becomes "".
	 */
	private void delPage() {
		if (etPage != null) {
			String str = etPage.getText().toString();
			if (!UtilString.isEmpty(str)) {
				if (str.length() > 1) {
					etPage.setText(str.subSequence(0, str.length() - 1));
				} else {
					etPage.setText("");
				}
			}
		}
	}

	/**
	 * The prompt layout is added as a full-size child. The circle-view callback re-sends a focus
	 * change for whichever page button is focused, so the highlight circle is placed on it again
	 * after a page reload.
	 */
	private void init(Context context) {
		loadView = LayoutInflater.from(context).inflate(
				R.layout.layout_load_promt, null);
		relaLoadPromt = (RelativeLayout) loadView
				.findViewById(R.id.rela_promt);
		viewList = (FrameLayout) loadView.findViewById(R.id.frame_list);
		progressLoad = (ProgressBar) loadView
				.findViewById(R.id.progress_promt);
		promtText = (TextView) loadView.findViewById(R.id.tv_progress_info);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		loadView.setLayoutParams(params);
		addView(loadView);

		mInterfaceCircleView = new InterfaceCircleView() {

			@Override
			public void update() {
				// 加载上一页时恢复选中状态
				if (null != btUp && btUp.isFocused()) {
					onFocusChange(btUp, true);
				}
				// 加载下一页时恢复选中状态
				else if (null != btNext && btNext.isFocused()) {
					onFocusChange(btNext, true);
				}
			}
		};
	}

	/**
	 * Empty text does nothing; otherwise the text is parsed with Integer.parseInt and fowardPage
	 * does the range check.
	 */
	private void onCommitPage() {
		if (etPage != null) {
			String str = etPage.getText().toString();
			if (!UtilString.isEmpty(str)) {
				fowardPage(Integer.parseInt(str));
			}
		}
	}

	/** 取消显示加载界面 */
	public void dismissLoadPromt() {
		relaLoadPromt.setVisibility(View.GONE);
		viewList.setVisibility(View.VISIBLE);
	}

	boolean isFocusToFirst = false;

	public void focusToFirst() {
		isFocusToFirst = true;
	}

	/**
	 * 跳转到指定页码
	 * 
	 * @param page
	 *            指定页码
	 * */
	public synchronized void fowardPage(int page) {
		// With totalPage 5 and currentPage 2: page 4 clears the field and loads, page 2 does
		// nothing, and page 0 or 6 shows an error toast.
		if (!isUpdate) {
			if (page > 0 && page != currentPage && page <= totalPage) {
				isUpdate = true;
				currentPage = page;
				etPage.setText("");
				DataLoader.load((BaseActivity) getContext(),
						this);
			}
			// 页码不正确，提示
			else if (page <= 0 || page > totalPage) {
				UtilShowToast.showError((BaseActivity) getContext(),
						"请输入正确的页码");
			}
		}
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Returns the row whose R.id.tag_list_item tag equals position, or null if none matches;
	 * viewList must already hold the list view.
	 */
	View getItemChild(int position) {
		ViewGroup parent = (ViewGroup) viewList.getChildAt(0);
		int count = parent.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = parent.getChildAt(i);
			if (view.getTag(R.id.tag_list_item) != null
					&& (Integer) view.getTag(R.id.tag_list_item) == position)
				return view;
		}
		return null;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getType() {
		return type;
	}

	@Override
	public void loadComplete(int code) {
		// Cleared first so that update() and subclass setData can run a fresh bind.
		isUpdate = false;

		// Per the inline notes, 99 means success: the prompt is hidden and update() binds the
		// data. 100 shows the connection-error message, and any other code leaves the views as
		// they are.
		switch (code) {
		// 加载成功
		case 99:
			dismissLoadPromt();
			update();
			break;
		// 请求接口数据错误
		case 100:
			setPromt(getContext().getResources().getString(
					R.string.connect_error));
			break;
		default:
			break;
		}
	}

	/**
	 * 加载下一页
	 */
	public synchronized boolean nextPage() {
		// Returns true whether or not a page was loaded; at the last page only the end-of-list
		// toast is shown.
		if (!isUpdate) {
			if (currentPage == totalPage) {
				UtilShowToast.showError((Activity) getContext(), R.string.end_page);
			} else {
				isUpdate = true;
				currentPage++;
				DataLoader.load((BaseActivity) getContext(),
						this);
			}
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 跳转到下一页
		case R.id.next_page:
			nextPage();
			break;
		// 返回上一页
		case R.id.up_page:
			upPage();
			break;
		case R.id.commit_page:
			onCommitPage();
			break;
		case R.id.del_page:
			delPage();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the IME Go action is handled: the keyboard is hidden, the page is committed, and
		// returning true consumes the event.
		if (actionId == EditorInfo.IME_ACTION_GO) {
			((BaseActivity) getContext()).hideInputMethod();
			onCommitPage();
			return true;
		}
		return false;
	}

	/** 可更新自身 */
	InterfaceCircleView mInterfaceCircleView = null;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The circle is the view's rectangle grown by AppState.circleOffset on every side, using
		// the layout-param width and height. Example: a view at (100,200) sized 80x40 with an
		// offset of 10 gives a circle at (90,190) sized 100x60.
		if (hasFocus) {
			if (mInterfaceWindow != null) {
				int w = v.getLayoutParams().width;
				int h = v.getLayoutParams().height;
				int[] res = new int[2];
				v.getLocationInWindow(res);
				mInterfaceWindow
						.moveCircle(new BeanCircleAnimation(res[0] - AppState.circleOffset,
								res[1] - AppState.circleOffset, w + AppState.circleOffset * 2, h
										+ AppState.circleOffset * 2, null), null);
			}
		}
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * Uses the same tag search as getItemChild, then requests focus on that row's child resId if
	 * the row has it.
	 */
	void setFocusChild(int position, int resId) {
		ViewGroup parent = (ViewGroup) viewList.getChildAt(0);
		int count = parent.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = parent.getChildAt(i);
			if (view.getTag(R.id.tag_list_item) != null
					&& (Integer) view.getTag(R.id.tag_list_item) == position) {
				if (view.findViewById(resId) != null)
					view.findViewById(resId).requestFocus();
				break;
			}
		}
	}

	/**
	 * 设置显示的歌单id
	 * 
	 * @param id
	 */
	public void setGdId(String id) {
		// Switching to type 4 makes startLoad send a PlaylistRequest for this id, starting from
		// page 1.
		currentPage = 1;
		type = 4;
		gedanId = id;
	}

	public void setInterfaceWindow(InterfaceWindow w) {
		mInterfaceWindow = w;
	}

	public void setPromt(String info) {
		setPromt(info, -1);
	}
	
	/**
	 * 设置显示信息
	 * @param info 显示信息
	 * @param textColor　信息颜色
	 */
	public void setPromt(String info, int textColor) {
		// Any message resets the view to page 1, hides the list and spinner, and sets the page
		// label to "1/1". The default color of -1 is opaque white as an Android color int.
		currentPage = 1;
		progressLoad.setVisibility(View.VISIBLE);
		progressLoad.setVisibility(View.GONE);
		promtText.setText(info);
		promtText.setTextColor(textColor);
		viewList.setVisibility(View.GONE);
		relaLoadPromt.setVisibility(View.VISIBLE);
		if (tvPage != null)
			tvPage.setText("1/1");
	}

	/**
	 * Unlike setSingerId and setGdId, this leaves type unchanged, so the caller picks type 5 or 6
	 * separately.
	 */
	public void setSearchStr(String searchStr) {
		currentPage = 1;
		this.searchStr = searchStr;
	}

	public void setSingerId(String singerId) {
		currentPage = 1;
		type = 3;
		this.singerId = singerId;
	}

	public void setType(int type) {
		this.type = type;
	}

	/** 加载界面显示 */
	public void showLoadPromt() {
		viewList.setVisibility(View.GONE);
		progressLoad.setVisibility(View.VISIBLE);
		relaLoadPromt.setVisibility(View.VISIBLE);
		promtText.setText(getContext().getResources().getString(
				R.string.str_loading));
	}

	/** 更新数据 */
	@Override
	public void update() {
	}

	@Override
	public void startLoad(ResponseListener l) {
		// Types 3 to 7 send nothing when their key is empty, and unknown types send nothing
		// either; in those cases the loading prompt stays up and l gets no callback from here.
		showLoadPromt();
		switch (type) {
		// 个人中心点歌界面
		case 1:
		case 9:
			RequestExecutor.execute(new MyDataRequest(getContext(),
					new BeanGetMyData(currentPage, pageSize, 2)), l);
			break;
		// 播放记录
		case 2:
			RequestExecutor.execute(new MyRecordRequest(getContext(), new BeanGetMyData(
					currentPage, pageSize, 3)), l);
			break;
		case 3:
			if (!UtilString.isEmpty(singerId))
				RequestExecutor.execute(new SingerSongsRequest(UrlBuilder.singerSongsUrl(singerId,
						currentPage, pageSize, "1")), l);
			break;
		// 获取歌单
		case 4:
			if (!UtilString.isEmpty(gedanId))
				RequestExecutor.execute(new PlaylistRequest(gedanId, currentPage, pageSize), l);
			break;
		case 5:
			if (!UtilString.isEmpty(searchStr))
				RequestExecutor.execute(new SearchRequest(UrlBuilder.searchUrl(searchStr, currentPage,
						pageSize, "1")), l);
			break;
		case 6:
			if (!UtilString.isEmpty(searchStr))
				RequestExecutor.execute(new SongSearchRequest("", searchStr,
						currentPage, pageSize, "1"), l);
			break;
		case 7:
			if (!UtilString.isEmpty(AppState.userId))
				RequestExecutor.execute(new PlaylistRequest( currentPage,
						pageSize), l);
			break;
		case 8:
		case 10:
			RequestExecutor.execute(new MyDataRequest(getContext(), new BeanGetMyData(
					currentPage, pageSize, 1)), l);
			break;
		default:
			break;
		}
	}

	@Override
	public void timeOut() {
		// Clears the busy flag and shows the time-out message, which also resets the view to page
		// 1.
		isUpdate = false;
		setPromt(getContext().getResources().getString(
				R.string.connect_time_out));
	}

	/**
	 * 返回上一页
	 */
	public synchronized boolean upPage() {
		// 首页不能继续上翻
		if (currentPage == 1)
			UtilShowToast.showError((Activity) getContext(), R.string.first_page);
		else if (!isUpdate) {
			// The first-page check runs before the busy check, so the toast appears even during a
			// load.
			isUpdate = true;
			currentPage--;
			DataLoader.load((BaseActivity) getContext(),
					this);
		}
		return true;
	}

}
