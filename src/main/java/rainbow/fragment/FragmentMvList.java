/*
 * Shows the host ActivityPlayer's MV song list as a paged list with a page counter, up and next
 * arrows and a clear button. initView builds the views and the adapter, so it must run before any
 * refresh. Each refresh re-reads getMvSongList, recomputes the page count, clamps the current page
 * and hands the adapter every item from that page's start. Refreshes come from the first onResume,
 * loadData, the update broadcast, the arrow clicks and D-pad paging. The fields mvPage, mvCount,
 * typeChangePage and isDelAction carry state between these calls and decide which row gets focus
 * afterwards.
 */
package rainbow.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.beans.InfoBase;
import com.interfaces.InterfaceFocusManager;
import com.solralin.ActivityPlayer;
import com.solralin.R;
import com.utils.JC;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;
import com.view.ListTv;

import java.util.List;

import rainbow.adapter.AdapterMusicList;
import rainbow.animation.AnimationHistoryMusic1;
import rainbow.animation.AnimationHistoryMusic2;
import rainbow.core.AppSkin;
import rainbow.interfaces.InterfaceSwitch;
import rainbow.listener.InterfacePlayerData;
import rainbow.listener.OnFocusMvListTitle;
import rainbow.util.UtilBroadCast;
import rainbow.util.UtilLog;

public class FragmentMvList extends FragmentRainbowBase implements InterfacePlayerData, InterfaceSwitch {

	TextView tvTitle, tvClear;
	// 页数标志
	View page1, page2;
	// 上下页
	TextView tvPage;
	View viewUp, viewNext;

	View pageGroup;

	ListTv songList;
	AdapterMusicList adapterMusicList;

	int arrowMargin = 2;
	int arrowWidth = 23;

	// 列表数据
	InfoBase[] arrayData = null;
	// 背景图片
	View viewBg = null;

	int viewResourceId;
	JC historyJC = null;
	
	
	private InfoBase[] arrayInfo;

	boolean isFirst = true;
	// 当前页与总页数
	int mvPage = 1, mvCount = 1;
	int historyPage = 1, historyCount = 1;

	/**
	 * When true, the next refresh skips focusing row 0 and clears the flag, so it affects only one
	 * refresh.
	 */
	private boolean isDelAction = false;

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1021:
				setAdapter(msg.what);
				break;
			}
		};
	};

	private boolean isFirstLoad = true;
	/**
	 * The resource id goes into the arguments bundle and is read back in onAttach; onBackClcik
	 * later passes it to exitFragment.
	 */
	public static FragmentMvList getInstance(int viewResourceId) {
		UtilLog.printLog("FragmentMvList getInstance");
		FragmentMvList mFragmentMvList = new FragmentMvList();
		Bundle args = new Bundle();
		args.putInt("viewResourceId", viewResourceId);
		mFragmentMvList.setArguments(args);
		return mFragmentMvList;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The arguments are set only by getInstance, so a fragment created another way has no
		// arguments here.
		viewResourceId = getArguments().getInt("viewResourceId");
	}

	@Override
	public void initView() {
		super.initView();
		setIsShowAnimation(false);
		mView = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_mv_list, null);
		viewBg = mView.findViewById(R.id.img_bg);
		tvTitle = (TextView) mView.findViewById(R.id.bt_1);
		tvClear = (TextView) mView.findViewById(R.id.bt_3);
		page1 = mView.findViewById(R.id.img_page1);
		page2 = mView.findViewById(R.id.img_page2);
		pageGroup = mView.findViewById(R.id.rela_page_group);
		viewCircle = mView.findViewById(R.id.bt_music_list_move);

		tvPage = (TextView) mView.findViewById(R.id.tv_page);
		viewUp = mView.findViewById(R.id.list_music_up);
		viewNext = mView.findViewById(R.id.list_music_next);

		songList = (ListTv) mView.findViewById(R.id.list_music1);
		adapterMusicList = new AdapterMusicList(getWindowActivity(), this,
				(InterfaceFocusManager) mView, 4);

		// Both sizes are derived from design pixels scaled by ValueStatic.bsWidth and bsHeight:
		// 146x48 with base 20 for the title here, then 86x38 with base 10 for the clear button,
		// both measured on the same text.
		int height1 = (int) (48 * ValueStatic.bsHeight);
		int width1 = (int) (146 * ValueStatic.bsWidth);
		String text1 = "播放列表";
		int fontsize1 = UtilTextView.getFixTextSizeByWidth(width1, height1,
				text1, 20 * ValueStatic.bsWidth);

		height1 = (int) (38 * ValueStatic.bsHeight);
		width1 = (int) (86 * ValueStatic.bsWidth);
		text1 = "播放列表";
		int fontsize2 = UtilTextView.getFixTextSizeByWidth(width1, height1,
				text1, 10 * ValueStatic.bsWidth);

		new OnFocusMvListTitle(this, this,
				(InterfaceFocusManager) mView);
		tvTitle.setTextColor(Color.WHITE);
		tvClear.setTextColor(Color.WHITE);

		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize1);
		tvClear.setOnClickListener(this);
		tvClear.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize2);
		setBitmap(tvClear,
				new Object[] { AppSkin.dgt[2], AppSkin.dgt[4] });

		InfoBase mfontColor = new InfoBase("m_list");
		mfontColor.set("x0", "0");
		mfontColor.set("y0", "0");
		mfontColor.set("fontcolor", "#ffffff");
		mfontColor.set("h0", "47");
		mfontColor.set("pagesize", "8");
		mfontColor.set("columnwidth", "100,0,412,267,93");
		mfontColor.set("fontsize", "10");
		mfontColor.set("button", "1,3");
		adapterMusicList.setPromtText("无播放歌曲");
		adapterMusicList
				.setStyle(
						this,
						mfontColor,
						new int[] { (int) (205 * ValueStatic.bsWidth),
								(int) (180 * ValueStatic.bsHeight) });
		songList.setAdapter(adapterMusicList);

		viewUp.setOnClickListener(this);
		viewNext.setOnClickListener(this);
	}
	
	
	public void clearAllData(){
		
	}
	

	/**
	 * With 2/3 both arrows show; on 1/3 the up arrow is hidden; on 1/1 both are hidden, since the
	 * page is both first and last.
	 */
	private void setPageInfo(int pageAt, int pageCount) {
		tvPage.setText(pageAt + "/" + pageCount);
		if (pageAt == 1) {
			viewUp.setVisibility(View.GONE);
		} else {
			viewUp.setVisibility(View.VISIBLE);
		}
		if (pageAt == pageCount) {
			viewNext.setVisibility(View.GONE);
		} else {
			viewNext.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void setJC(int type, JC jc) {
	}

	/**
	 * The arrows keep mvPage within 1..mvCount and still refresh when already at the edge; bt_3
	 * only sends the delete broadcast with an empty argument.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.list_music_next:
			if (mvPage < mvCount) {
				mvPage++;
			}
			refreshMvData();
			break;
		case R.id.list_music_up:
			if (mvPage > 1) {
				mvPage--;
			}
			refreshMvData();
			break;
		case R.id.bt_3:
			UtilBroadCast
					.sendDelMvListBroadcast(getActivity(), "");
			break;
		}
	}

	/**
	 * 更新mv列表的广播
	 */
	public void updateList(Intent intent) {
		// Only the action "rainbow.updatemv.list" triggers a refresh; other actions are ignored.
		if (intent.getAction().equals("rainbow.updatemv.list")) {
			refreshMvData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is loaded on the first resume only; later resumes keep the current page and
		// data.
		if (isFirst) {
			isFirst = false;
			songList.setVisibility(View.VISIBLE);
			refreshMvData();
		}

	}

	private void refreshMvData() {

		List<InfoBase> list = ((ActivityPlayer) getActivity())
				.getMvSongList();
		// A null or empty list becomes arrayData == null, which the steps below treat as "no
		// songs".
		if (list != null && list.size() > 0) {
			int count = list.size();
			arrayData = new InfoBase[count];
			arrayData = (InfoBase[]) list.toArray(arrayData);
		} else {
			arrayData = null;
		}

		// Page count is the rounded-up quotient. With 17 items and a page size of 8, 17/8 = 2 with
		// remainder 1, so mvCount = 3. At or below one page, both counters reset to 1.
		if (arrayData != null && arrayData.length > adapterMusicList.getPageSize()) {
			int itemSize = arrayData.length;
			int pageSize = adapterMusicList.getPageSize();
			mvCount = itemSize / pageSize;
			if (itemSize % pageSize != 0) {
				mvCount = mvCount + 1;
			}
		} else {
			mvCount = 1;
			mvPage = 1;
		}

		// With no data only the prompt is shown; the adapter data and page text keep their
		// previous values.
		if (arrayData == null) {
			adapterMusicList.setPromtViewVisibility(View.VISIBLE);
		} else {
			// 设置分页数据
			// 当显示的时候删除歌曲，处理还有一些歌曲剩余的情况
			if (((mvPage - 1) * adapterMusicList.getPageSize()) >= arrayData.length && mvPage > 1) {
				mvPage--;
			}
			// Copies from the page start to the end of the list, not just one page. With 17 items,
			// page 2 gets 17 - 8 = 9 items, and the adapter also receives mvPage and mvCount.
			int itemSize = arrayData.length - (mvPage - 1) * adapterMusicList.getPageSize();
			arrayInfo = new InfoBase[itemSize];
			for (int i = 0; i < itemSize; i++) {
				arrayInfo[i] = arrayData[(mvPage - 1) * adapterMusicList.getPageSize() + i];
			}
			adapterMusicList.setData(arrayInfo, mvPage, mvCount);

			// onKey sets typeChangePage to 1 only after its own refresh, so this branch can fire
			// on a later refresh that lands on page 1 with more than one song. It focuses row 1
			// and resets the flag.
			if (mvPage == 1 && list.size() > 1 && typeChangePage == 1) {
				// 设置当前item的焦点，有mPage参数控制显示选中的第几行，滑动翻页时候设置
				typeChangePage = 0;
				adapterMusicList.requestFocusByPosition(1);
			} else {
				if (!isDelAction) {
					adapterMusicList.requestFocusByPosition(0);
				} else {
					isDelAction = false;
				}
			}

			setPageInfo(mvPage, mvCount);
		}
		// The clear button and circle show only for two or more songs and hide for exactly one; a
		// null or empty list leaves them unchanged.
		if(list!=null){
			if (list.size() > 0 && list.size() <= 1) {
				tvClear.setVisibility(View.GONE);
				dismissCircle();
			} else if (list.size() > 1) {
				tvClear.setVisibility(View.VISIBLE);
				showCircle();
			}
		}
		
	}

	private void setAdapter(int type) {
		
	}

	@Override
	public void initDrawable() {
		super.initDrawable();

		setBitmap(viewBg, AppSkin.dgt[5]);

		setBitmap(viewCircle, AppSkin.PIC_CIRCLE[0]);

		setBitmap(
				viewUp,
				new Object[] { AppSkin.musicListInfo[0], 
						AppSkin.musicListInfo[1] });

		setBitmap(
				viewNext,
				new Object[] { AppSkin.musicListInfo[2], 
						AppSkin.musicListInfo[3] });

		setBitmap(page1, AppSkin.musicListInfo[5]);

		setBitmap(page2, AppSkin.musicListInfo[4]);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public void loadData() {
		// Both page counters go back to 1 before the reload, so the list reopens on its first
		// page.
		mvPage = 1;
		historyPage = 1;
		
		refreshMvData();
	}

	private boolean isAnimationFinish = true;
	/**
	 * Holds 1 after a D-pad page-down and 2 after a page-up; refreshMvData tests only the value 1.
	 */
	private int typeChangePage = 0 ;

	/**
	 * 遥控器按键监听
	 * 1、焦点在本页最后一行时按下键：若不是最后一页，则加载下一页
	 * 	焦点在本页第一行时按上键：若不是第一页，则加载上一页
	 * 2、其他按键的监听，交由super按键处理
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (songList != null && songList.isShown() && adapterMusicList != null && adapterMusicList instanceof AdapterMusicList) {

			// Down on the last row of a page turns the page on key press, and the key is consumed
			// with true. On the last page, false is returned. The release of that key goes to
			// super.
			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
					&& ((AdapterMusicList) adapterMusicList)
							.getPositionFocus() == (adapterMusicList
							.getPageSize() - 1)) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (mvPage < mvCount && isAnimationFinish) {
						mvPage++;
						refreshMvData();
						// 翻页时不自动选择第一行，控制第二行是否可点
						typeChangePage = 1;
						// 不再执行父类按键方法，不再移动焦点
					} else {
						return false;
					}
				} else {
					return super.onKey(v, keyCode, event);
				}
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
					&& event.getAction() == KeyEvent.ACTION_DOWN
					&& ((AdapterMusicList) adapterMusicList).getPositionFocus() == 0) {
				if (mvPage > 1 && isAnimationFinish) {
					mvPage--;
					refreshMvData();
					// 翻页时不自动选择第一行，控制第二行是否可点
					typeChangePage = 2;
					// 不再执行父类按键方法，不再移动焦点
				} else {
					return false;
				}
			} else {
				return super.onKey(v, keyCode, event);
			}
		} else {
			return super.onKey(v, keyCode, event);
		}

		return true;
	}

	@Override
	public void onExit() {

	}

	/**
	 * 返回到顶部
	 */
	@Override
	public void backToTop() {

	}

	/**
	 * 返回事件，若可见则响应，不可见则不响应
	 */
	@Override
	public boolean onBackClcik() {
		// Back is handled only while this view and its parent are shown. Otherwise false is
		// returned so other handlers can act.
		if (mView != null && mView.isShown() && mView.getParent() != null
				&& ((View) mView.getParent()).isShown()) {
			return ((ActivityPlayer) getActivity())
					.exitFragment(viewResourceId);
		}
		return false;
	}

	@Override
	public void switchSelect(int type) {
	}

	AnimationHistoryMusic1 mAnimationHistoryMusic1 = null;
	AnimationHistoryMusic1 mAnimationHistoryMusic2 = null;
	AnimationHistoryMusic2 mAnimationHistoryMusic4 = null;

	@Override
	public int getCircleBorderSize() {
		return 33;
	}
	
	/**
	 * Setting this to true before a refresh keeps the adapter's current focus for that one
	 * refresh, instead of moving it to row 0.
	 */
	public void setIsDelAction(boolean isAction){
		this.isDelAction = isAction;
	}
}
