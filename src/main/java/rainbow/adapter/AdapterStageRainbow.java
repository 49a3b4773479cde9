package rainbow.adapter;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.activity.BaseFragmentActivity;
import com.activity.R;
import com.adapter.AdapterStageCommon;
import com.beans.BeanBaseView;
import com.beans.InfoBase;
import com.interfaces.InterfaceStageItem;
import com.interfaces.InterfaceWindow;
import com.priletec.ValueStatic;
import com.solralin.BaseActivityRainbow;
import com.utils.UtilInitView;
import com.utils.UtilNetWork;
import com.utils.UtilShowToast;

import rainbow.core.AppData;
import rainbow.thread.ThreadLogSender;
import rainbow.ui.ItemGq;
import rainbow.util.UtilFoward;
import rainbow.util.UtilLog;

/**
 * Home-page stage of a "none"-style menu page (UtilProduceView.produceStageView): the songs of
 * the page's group are shown as ItemGq cards on four slots, slot 0 hidden behind slot 1, slot 1
 * left, slot 2 the large centre card, slot 3 right. LEFT and RIGHT on the focused list turn the
 * stage through the songs (AdapterStageCommon.up/next with AnimationStage), OK plays the centre
 * song.
 */
public class AdapterStageRainbow extends AdapterStageCommon implements OnKeyListener, OnFocusChangeListener,
		OnClickListener {

	/** Darkening of the cards that are not in the centre slot (ItemGq.setBackGroudAlpha). */
	static final float alphaSide = 0.45f;

	BaseActivityRainbow mActivity;
	InfoBase[] arrayData;
	int[][] arrayPosition;

	public AdapterStageRainbow(BaseActivityRainbow context, InterfaceWindow mInterfaceWindow, InfoBase[] arrayData) {
		this(context, mInterfaceWindow, arrayData, createPositionArray());
	}

	private AdapterStageRainbow(BaseActivityRainbow context, InterfaceWindow mInterfaceWindow, InfoBase[] arrayData,
			int[][] positionArray) {
		super(context, mInterfaceWindow, positionArray);
		this.mActivity = context;
		this.arrayData = arrayData;
		this.arrayPosition = positionArray;
		// One view per slot; the group itself keeps its place (the slots carry page coordinates).
		this.initList(mInterfaceWindow, new Integer[] { 0, 0, RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT, positionArray.length });
	}

	/**
	 * Slot geometry {width, height, leftMargin, topMargin} inside the home content area
	 * (AppData.indexContentPosition: left, top, width, height, as the content pagers use it; a
	 * 1280x720 design area below the navigation when it is not known yet). The centre card takes
	 * 80% of the area height at 16:10, the side cards 75% of that, overlapped by the centre one.
	 */
	private static int[][] createPositionArray() {
		int areaLeft, areaTop, areaWidth, areaHeight;
		int[] position = AppData.indexContentPosition;
		if (position != null && position.length > 3 && position[2] > 0 && position[3] > 0) {
			areaLeft = position[0];
			areaTop = position[1];
			areaWidth = position[2];
			areaHeight = position[3];
		} else {
			areaLeft = (int) (60 * ValueStatic.bsWidth);
			areaTop = (int) (150 * ValueStatic.bsHeight);
			areaWidth = (int) (1160 * ValueStatic.bsWidth);
			areaHeight = (int) (440 * ValueStatic.bsHeight);
		}
		int centerHeight = (int) (areaHeight * 0.8f);
		int centerWidth = (int) (centerHeight * 1.6f);
		if (centerWidth > areaWidth * 0.46f) {
			centerWidth = (int) (areaWidth * 0.46f);
			centerHeight = (int) (centerWidth / 1.6f);
		}
		int sideWidth = (int) (centerWidth * 0.75f);
		int sideHeight = (int) (centerHeight * 0.75f);
		int centerX = areaLeft + areaWidth / 2;
		int centerY = areaTop + areaHeight / 2;
		int centerLeft = centerX - centerWidth / 2;
		int sideTop = centerY - sideHeight / 2;
		// The side cards reach a fifth of their width under the centre card.
		int leftLeft = centerLeft - sideWidth + sideWidth / 5;
		int rightLeft = centerLeft + centerWidth - sideWidth / 5;
		return new int[][] { { sideWidth, sideHeight, leftLeft, sideTop },
				{ sideWidth, sideHeight, leftLeft, sideTop },
				{ centerWidth, centerHeight, centerLeft, centerY - centerHeight / 2 },
				{ sideWidth, sideHeight, rightLeft, sideTop } };
	}

	@Override
	public void initGroup(ViewGroup mViewGroup) {
		super.initGroup(mViewGroup);
		setData(arrayData);
		mViewGroup.setOnKeyListener(this);
		mViewGroup.setOnFocusChangeListener(this);
		mViewGroup.setOnClickListener(this);
	}

	@Override
	public void updateData() {
		super.updateData();
		// The centre card is drawn above its neighbours: raise the right one, then the centre.
		int size = getDataSize();
		for (int i = size - 1; i >= size / 2; i--) {
			View mView = findViewByTag(i);
			if (mView != null)
				mView.bringToFront();
		}
	}

	/**
	 * Reloads every card (picture and paid/free badge), e.g. when the stage page is shown again
	 * or the paid song ids changed.
	 */
	public void updateAllData() {
		if (viewArray == null) {
			return;
		}
		for (int i = 0; i < viewArray.length; i++) {
			if (viewArray[i] instanceof ItemGq && ((ItemGq) viewArray[i]).getInfoData() != null) {
				((ItemGq) viewArray[i]).updateSelf();
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemGq mItemGq = (ItemGq) UtilInitView.initView(getContext(),
				new BeanBaseView(arrayPosition[position][0], arrayPosition[position][1],
						arrayPosition[position][2], arrayPosition[position][3], null, false),
				ItemGq.class, RelativeLayout.LayoutParams.class);
		mItemGq.initDarawable(getInterfaceWindow());
		return mItemGq;
	}

	/**
	 * Darkens every card but the one that will stand in the centre slot once the coming move is
	 * over (tag_stage_what of the entering slot-0 card: 0 moves cards to higher slots, 1 to lower
	 * ones; no tag yet means no move, the current centre).
	 */
	@Override
	public void onAnimationInit() {
		if (viewArray == null) {
			return;
		}
		int centre = viewArray.length / 2;
		View entering = findStageView(0);
		if (entering != null) {
			Object what = entering.getTag(R.id.tag_stage_what);
			if (what instanceof Integer) {
				centre = ((Integer) what) == 0 ? centre - 1 : centre + 1;
			}
		}
		View centreView = findStageView(centre);
		for (int i = 0; i < viewArray.length; i++) {
			if (viewArray[i] instanceof ItemGq) {
				((ItemGq) viewArray[i]).setBackGroudAlpha(viewArray[i] == centreView ? 0f : alphaSide);
			}
		}
	}

	private View findStageView(int stagePosition) {
		for (int i = 0; i < viewArray.length; i++) {
			if (viewArray[i] != null) {
				Object po = viewArray[i].getTag(R.id.tag_stage_position);
				if (po instanceof Integer && (Integer) po == stagePosition) {
					return viewArray[i];
				}
			}
		}
		return null;
	}

	private boolean isStageReady() {
		// setData fills the slots only with at least as many songs as visible slots.
		return arrayData != null && viewArray != null && arrayData.length >= viewArray.length - 1;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && isStageReady()) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				next();
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				up();
				return true;
			}
		}
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (viewArray != null) {
			View mView = findStageView(viewArray.length / 2);
			if (mView instanceof InterfaceStageItem) {
				if (hasFocus) {
					((InterfaceStageItem) mView).bringToTop();
				} else {
					((InterfaceStageItem) mView).onBackGroud();
				}
			}
		}
	}

	/**
	 * Plays the centre song, as a song item of a list does (OnClickItem: ctype 5 plays by MV id,
	 * ctype 3 is a karaoke song).
	 */
	@Override
	public void onClick(View v) {
		if (viewArray == null) {
			return;
		}
		View mView = findStageView(viewArray.length / 2);
		if (!(mView instanceof ItemGq)) {
			return;
		}
		InfoBase mInfoBase = ((ItemGq) mView).getInfoData();
		if (mInfoBase == null) {
			return;
		}
		UtilLog.printLog("AdapterStageRainbow onClick:" + mInfoBase.get("id"));
		ThreadLogSender.sendPageClickLog(AppData.indexStage, mInfoBase.get("id"));
		if (!UtilNetWork.isConnectNetWork(mActivity)) {
			UtilShowToast.showError(mActivity, "请检查网络!!!");
			return;
		}
		int dataType = 1;
		int musicType = 1;
		if (mInfoBase.getInt("ctype") == 5) {
			dataType = 2;
		}
		if (mInfoBase.getInt("ctype") == 3) {
			musicType = 2;
		}
		UtilFoward.showPlayer((BaseFragmentActivity) mActivity, mInfoBase.get("id"), AppData.rate + "", dataType,
				musicType);
	}
}
