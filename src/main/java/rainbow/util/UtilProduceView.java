/*
 * Builds each home-screen page for key-driven focus navigation. The page's content is either a
 * pager of tile grids or a single stage list. Around it sit a dot indicator and a foot pager of
 * tiles. View ids are given in blocks of 1000 per page. Content starts at (pageIndex+1)*1000 and
 * the foot starts 500 higher, and focus links between tiles come from each tile's x0/y0/w0/h0
 * layout box. Pagers, adapters, group ids and edge views are stored in AppData maps keyed by
 * pageIndex for the listeners to use later. createViewPagerByData must run for the content before
 * createDotsByData, because it writes the margin the dots read.
 */
package rainbow.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.beans.BeanBaseView;
import com.beans.BitmapManager;
import com.beans.InfoBase;
import com.interfaces.InterfaceWindow;
import com.solralin.BaseActivityRainbow;
import com.solralin.MainActivity;
import com.utils.UtilInitView;
import com.priletec.ValueStatic;
import com.view.ListTv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rainbow.adapter.AdapterIndexDot;
import rainbow.adapter.AdapterIndexPager;
import rainbow.adapter.AdapterStageRainbow;
import rainbow.core.AppData;
import rainbow.listener.OnFocusViewPager;
import rainbow.listener.OnIndexInnerPageListener;
import rainbow.listener.OnKeyPager;
import rainbow.ui.ViewRainbowBase;

public class UtilProduceView {
	/**
	 * Returns null for null data. Items that UtilInfo.checkDataIsList reports as list data are
	 * made non-focusable and non-clickable, so focus skips them.
	 */
	private static ViewRainbowBase produceView(Context context,
			InfoBase viewInfo, BitmapManager mBitmapManage, int wlargeSize,
			int hlargeSize, boolean isFoot) {
		ViewRainbowBase mViewRainbowBase = null;
		if (viewInfo != null) {
			mViewRainbowBase = new ViewRainbowBase(context);
			mViewRainbowBase.setViewLargeSize(wlargeSize,hlargeSize);
			mViewRainbowBase.setData(viewInfo, mBitmapManage, isFoot);

			boolean isFocus = true;
			if (UtilInfo.checkDataIsList(viewInfo)) {
				isFocus = false;
			}
			mViewRainbowBase.setFocusable(isFocus);
			mViewRainbowBase.setClickable(isFocus);
			mViewRainbowBase.setFocusableInTouchMode(isFocus);

		}
		return mViewRainbowBase;
	}

	public static View produceStageView(BaseActivityRainbow context,
			InterfaceWindow mInterfaceWindow, InfoBase[] dataArray,
			int pageIndex) {
		ListTv mListTv = null;
		// Returns null unless the activity, window and a non-empty array are all given.
		if (context != null && mInterfaceWindow != null && dataArray != null
				&& dataArray.length != 0) {
			mListTv = (ListTv) UtilInitView
					.initView(context, new BeanBaseView(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,0,0,null,true), ListTv.class,ViewGroup.LayoutParams.class);
			mListTv.setWindow(mInterfaceWindow);
			// Uses the same per-page id base as the grid path in produceView.
			mListTv.setId((pageIndex + 1) * 1000);
			AppData.mapContentFirstID.put(pageIndex, pageIndex * 1000);

			// Pressing up from the list moves to the navigation item whose id is
			// AppData.indexNavigationStartID plus the page index.
			int topFocusID = pageIndex + AppData.indexNavigationStartID;
			mListTv.setNextFocusUpId(topFocusID);

			AdapterStageRainbow mAdapterStageRainbow = new AdapterStageRainbow(
					context, mInterfaceWindow, dataArray);
			mListTv.setAdapter(mAdapterStageRainbow);
			// Only the most recent stage adapter is kept; each call overwrites it.
			AppData.indexAdapterStageRainbow = mAdapterStageRainbow;

			// The list is stored as a single group of edge views, so the map has the same shape as
			// the grid pager's.
			ArrayList<View>[] dataView = new ArrayList[] { new ArrayList<View>() };
			dataView[0].add(mListTv);
			AppData.mapContentBorderView.put(pageIndex, dataView);

		}

		return mListTv;
	}

	public static View produceView(MainActivity context,
			InterfaceWindow mInterfaceWindow, Object[] listContent,
			ArrayList[] listFoot, int pageIndex) {
		RelativeLayout mRelativeLayout = null;
		if (context != null && listContent != null && listContent.length != 0) {
			// For example, page 0 gives content ids from 1000 and foot ids from 1500. Content
			// tiles must therefore stay under 500 ids, or they run into the foot range.
			int startId = (pageIndex + 1) * 1000;
			int topFocusID = pageIndex + AppData.indexNavigationStartID;

			mRelativeLayout = (RelativeLayout) UtilInitView.initView(context,new BeanBaseView(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,0,0,null,false), RelativeLayout.class, ViewGroup.LayoutParams.class);

			/* Content */
			View mViewPager1 = null;
			if (listContent != null && listContent.length > 0
					&& listContent[0] != null) {
				// The type of the first element picks the builder. The array itself must really be
				// ArrayList[] or InfoBase[] for the matching cast to succeed.
				if (listContent[0] instanceof List) {
					mViewPager1 = createViewPagerByData(context,
							(ArrayList[]) listContent, topFocusID, startId,
							pageIndex, false);

				} else if (listContent[0] instanceof InfoBase) {
					mViewPager1 = produceStageView(context, mInterfaceWindow,
							(InfoBase[]) listContent, pageIndex);
				}
			}

			/* Dots */
			if (listContent != null && listContent.length > 1) {
				// Built after the content pager, so the AppData.indexContentTopMargin entry it
				// reads already holds the grid's lowest edge.
				View viewDot = createDotsByData(context, listContent.length,
						pageIndex);
				if (viewDot != null) {
					mRelativeLayout.addView(viewDot);
				}
			}

			/* Foot */
			ViewPager mViewPager2 = createViewPagerByData(context, listFoot,
					null, startId + 500, pageIndex, true);

			// Children are drawn in the order they are added, so the pagers are drawn over the
			// dots.
			if (mViewPager1 != null) {
				mRelativeLayout.addView(mViewPager1);
			}
			if (mViewPager2 != null) {
				mRelativeLayout.addView(mViewPager2);
			}

		}
		return mRelativeLayout;
	}

	private static View createDotsByData(BaseActivityRainbow context, int size,
			int pageIndex) {
		// The top offset is the sum of the content margin and AppData.dotTopMargin, scaled by
		// ValueStatic.bsHeight. The adapter is then stored in AppData.mapDots under the page
		// index.
		int topMargin = (int) (AppData.indexContentTopMargin[pageIndex]
				* ValueStatic.bsHeight + AppData.dotTopMargin
				* ValueStatic.bsHeight);
		ListTv mListTv = (ListTv) UtilInitView.initView(context, new BeanBaseView(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,0,topMargin,null,false), ListTv.class,RelativeLayout.LayoutParams.class);
		AdapterIndexDot mAdapterIndexDot = new AdapterIndexDot(context, size,
				topMargin, pageIndex);
		mListTv.setAdapter(mAdapterIndexDot);
		AppData.mapDots.put(pageIndex, mAdapterIndexDot);
		return mListTv;
	}

	/**
	 * Each non-empty group becomes one pager page, a FrameLayout of tiles. An empty group adds no
	 * page but leaves idArray[i] null and dataView[i] empty, so pager page indexes skip it.
	 * Returns null when every group is empty.
	 */
	private static ViewPager createViewPagerByData(MainActivity context,
			ArrayList[] listContent, Integer topFocusID, int startId,
			int pageIndex, boolean isFoot) {
		ViewPager mViewPager = null;

		ArrayList<View> listView = new ArrayList<View>();

		int size = listContent.length;
		ArrayList<View>[] dataView = new ArrayList[size];
		for (int i = 0; i < size; i++) {
			dataView[i] = new ArrayList<View>();
		}
		// The largest bottom edge over all groups. For content pagers it is saved as the page's
		// top margin for the dots.
		int bottomest = 0;
		String[] idArray = new String[size];
		for (int i = 0; i < size; i++) {
			ArrayList<InfoBase> array = listContent[i];
			if (array.size() > 0) {
				int[] location = getPosistion(array);

				int topY = location[0];
				int bottomY = location[1];
				if (bottomY > bottomest) {
					bottomest = bottomY;
				}
				int leftX = location[2];
				int rightX = location[3];

				HashMap<InfoBase, Integer> mapId = new HashMap<InfoBase, Integer>();
				int length = array.size();
				for (int j = 0; j < length; j++) {
					// Ids run on across groups. For example, with startId 1000, a first group of 3
					// tiles takes ids 1000 to 1002 and the next group starts at 1003.
					mapId.put(array.get(j), startId + j);
				}
				startId += length;
				FrameLayout mFrameLayout = (FrameLayout) UtilInitView
						.initView(context, new BeanBaseView(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,0,0,null,false), FrameLayout.class,
								ViewGroup.LayoutParams.class);
				BitmapManager mBitmapManage = (BitmapManager) context.controlBitmapData(2,
						array.get(0).get("id_group"));

				// 判断数组数据个数 是1个的设置为整面板，不是1个的都设置为基础正方形背景
				ArrayList<ViewRainbowBase> listCacheData = new ArrayList<ViewRainbowBase>();
				// The empty list is stored under the group's "id_group" first and filled further
				// down as each tile is built.
				AppData.mapIndexView.put(array.get(0).get("id_group"),
						listCacheData);
				idArray[i] = array.get(0).get("id_group");
				for (int j = 0; j < length; j++) {
					InfoBase viewInfo = array.get(j);
					ViewRainbowBase mViewRainbowBase = null;
					// A one-tile group gets size 0,0. Larger groups use the foot or content zoom
					// size.
					if (length == 1) {
						mViewRainbowBase = produceView(context, viewInfo,
								mBitmapManage, 0, 0, isFoot);
					} else if (isFoot) {
						mViewRainbowBase = produceView(context, viewInfo,
								mBitmapManage, AppData.zoomFootWidth,
								AppData.zoomFootHeight, isFoot);
					} else {
						mViewRainbowBase = produceView(context, viewInfo,
								mBitmapManage, AppData.zoomContentWidth,
								AppData.zoomContentHeight, isFoot);
					}
					if (mViewRainbowBase != null) {
						int viewId = mapId.get(viewInfo);
						mViewRainbowBase.setId(viewId);
						int x0 = viewInfo.getInt("x0");
						int y0 = viewInfo.getInt("y0");
						int w0 = viewInfo.getInt("w0");
						int h0 = viewInfo.getInt("h0");
						boolean isLeft = false;
						boolean isRight = false;
						boolean isTop = false;
						boolean isBottom = false;

						// Flags are ordered up, down, left, right. A flag is true when the tile is
						// not on that edge of its group's box, and the result of
						// UtilFocus.getFocusInfo is read in the same order.
						boolean[] getInfo = new boolean[4];

						// Tiles on the left or right edge of the group box are stored as edge
						// views. A tile touching both edges is added twice.
						if (x0 == leftX) {
							isLeft = true;
							getInfo[2] = false;
							dataView[i].add(mViewRainbowBase);

						} else {
							getInfo[2] = true;
						}
						if (x0 + w0 == rightX) {
							isRight = true;
							dataView[i].add(mViewRainbowBase);
							getInfo[3] = false;
						} else {
							getInfo[3] = true;
						}
						if (topY == y0) {
							isTop = true;

							// The up check below has no top-edge guard, so a non-null up neighbour
							// replaces this link to the navigation bar.
							if (topFocusID != null) {
								mViewRainbowBase.setNextFocusUpId(topFocusID);
							}
							getInfo[0] = false;
						} else {
							getInfo[0] = true;
						}
						if (y0 + h0 == bottomY) {
							isBottom = true;

							getInfo[1] = false;
						} else {
							getInfo[1] = true;
						}

						InfoBase[] info = UtilFocus.getFocusInfo(array,
								viewInfo, getInfo);

						if (info[0] != null) {
							// A neighbour that holds list data sends focus to
							// AppData.indexListStartID instead of the neighbour tile's own id.
							if (UtilInfo.checkDataIsList(info[0])) {
								mViewRainbowBase
										.setNextFocusUpId(AppData.indexListStartID);
							} else {
								mViewRainbowBase
										.setNextFocusUpId(mapId.get(info[0]));
							}
						}
						// Down, left and right links are set only for tiles inside that edge; edge
						// tiles keep their default focus search.
						if (info[1] != null && !isBottom) {
							if (UtilInfo.checkDataIsList(info[1])) {
								mViewRainbowBase
										.setNextFocusDownId(AppData.indexListStartID);
							} else {
								mViewRainbowBase.setNextFocusDownId(mapId
										.get(info[1]));
							}

						}
						if (info[2] != null && !isLeft) {
							if (UtilInfo.checkDataIsList(info[2])) {
								mViewRainbowBase
										.setNextFocusLeftId(AppData.indexListStartID);
							} else {
								mViewRainbowBase.setNextFocusLeftId(mapId
										.get(info[2]));
							}

						}
						if (info[3] != null && !isRight) {
							if (UtilInfo.checkDataIsList(info[3])) {
								mViewRainbowBase
										.setNextFocusRightId(AppData.indexListStartID);
							} else {
								mViewRainbowBase.setNextFocusRightId(mapId
										.get(info[3]));
							}

						}
						mViewRainbowBase.setPosition(isLeft, isRight, isTop,
								isBottom);

						if (array != null && array.size() > 0) {
							if (array.get(0) != null
									&& array.get(0).get("id_group") != null) {
								AppData.mapIndexView.get(
										array.get(0).get("id_group"))
										.add(mViewRainbowBase);
							}
						}
						mFrameLayout.addView(mViewRainbowBase);
					}
				}
				listView.add(mFrameLayout);
			}
		}
		// With no pages, no pager is made and no AppData maps are touched.
		if (listView.size() > 0) {
			mViewPager = new ViewPager(context);
			mViewPager.setOnFocusChangeListener(new OnFocusViewPager(context
					.getHandler()));
			RelativeLayout.LayoutParams params = null;

			// The position arrays hold left margin, top margin, width and height at indexes 0 to
			// 3.
			if (isFoot) {
				params = new RelativeLayout.LayoutParams(AppData.indexFootPosition[2],
						AppData.indexFootPosition[3]);
				params.leftMargin = AppData.indexFootPosition[0];
				params.topMargin = AppData.indexFootPosition[1];
			} else {
				params = new RelativeLayout.LayoutParams(AppData.indexContentPosition[2],
						AppData.indexContentPosition[3]);
				params.leftMargin = AppData.indexContentPosition[0];
				params.topMargin = AppData.indexContentPosition[1];
			}

			mViewPager.setLayoutParams(params);

			// The pager itself never takes focus, so focus stays on its tiles, and OnKeyPager
			// handles its keys.
			mViewPager.setFocusable(false);
			mViewPager.setFocusableInTouchMode(false);
			mViewPager.setOnKeyListener(new OnKeyPager());
			AdapterIndexPager adapterIndexPager = new AdapterIndexPager(
					listView);
			mViewPager.setAdapter(adapterIndexPager);
			if (!isFoot) {
				// Overwrites the page's content top margin with the lowest tile edge, which
				// createDotsByData reads afterwards.
				AppData.indexContentTopMargin[pageIndex] = bottomest;
				AppData.mapContentPager.put(pageIndex, mViewPager);
				AppData.mapContentID.put(pageIndex, idArray);
				AppData.mapContentBorderView.put(pageIndex, dataView);
			} else {
				AppData.mapFootPager.put(pageIndex, mViewPager);
				AppData.mapFootID.put(pageIndex, idArray);
				AppData.mapFootBorderView.put(pageIndex, dataView);
			}
			mViewPager.setOnPageChangeListener(new OnIndexInnerPageListener(
					context, mViewPager, idArray, pageIndex, isFoot));
		}

		return mViewPager;
	}

	// 获取面板大小
	private static int[] getPosistion(ArrayList<InfoBase> listInfo) {
		int[] locations = new int[4];

		int size = listInfo.size();
		int minX = 0;
		int minY = 0;
		int maxX = 0;
		int maxY = 0;
		for (int i = 0; i < size; i++) {
			InfoBase mInfoBase = listInfo.get(i);

			if (i == 0) {
				minX = mInfoBase.getInt("x0");
				minY = mInfoBase.getInt("y0");
				maxX = mInfoBase.getInt("x0") + mInfoBase.getInt("w0");
				maxY = mInfoBase.getInt("y0") + mInfoBase.getInt("h0");
			} else {
				if (mInfoBase.getInt("x0") < minX) {
					minX = mInfoBase.getInt("x0");
				}
				if (mInfoBase.getInt("y0") < minY) {
					minY = mInfoBase.getInt("y0");
				}
				if (mInfoBase.getInt("x0") + mInfoBase.getInt("w0") > maxX) {
					maxX = mInfoBase.getInt("x0") + mInfoBase.getInt("w0");
				}
				if (mInfoBase.getInt("y0") + mInfoBase.getInt("h0") > maxY) {
					maxY = mInfoBase.getInt("y0") + mInfoBase.getInt("h0");
				}
			}
		}
		locations[0] = minY;
		locations[1] = maxY;
		locations[2] = minX;
		locations[3] = maxX;
		return locations;
	}
}
