/*
 * Refreshes index-page views. loadIndexDataByPage picks a content ID and a foot ID from the page's
 * current pager items, or refreshes the stage adapter when no content pager is mapped, and passes
 * them to loadData. loadData logs each shown page, calls updateData on every view
 * AppData.mapIndexView lists under those IDs, then may call controlBitmapData with code 3.
 */
package rainbow.util;

import android.text.TextUtils;

import com.solralin.MainActivity;
import com.priletec.ValueStatic;

import java.util.ArrayList;

import rainbow.core.AppData;
import rainbow.thread.ThreadLogSender;
import rainbow.ui.ViewRainbowBase;

public class UtilIndexData {

	public static void clearIndexCache(MainActivity context) {
		context.controlBitmapData(3, null);
	}

	/**
	 * Synchronized on the class, so loads run one at a time; null or unregistered IDs are skipped.
	 */
	public static synchronized void loadData(MainActivity context, String[] requestID) {
		UtilLog.printLog("UtilIndexData loadData");
		for (int i = 0; i < requestID.length; i++) {
			if (requestID[i] != null && AppData.mapIndexView.containsKey(requestID[i])) {
				ThreadLogSender.sendPageShowLog(requestID[i]);
				ArrayList<ViewRainbowBase> listData = AppData.mapIndexView.get(requestID[i]);
				int size = listData.size();
				for (int j = 0; j < size; j++) {
					ViewRainbowBase mViewRainbowBase = listData.get(j);
					mViewRainbowBase.updateData();
				}
			}

		}
		if(AppData.isRecycleIndex || ValueStatic.isLowMemory)
			context.controlBitmapData(3, requestID);
	}

	public static boolean isPayMusic(String jbId) {
		return !TextUtils.isEmpty(AppData.jbPayId);
	}

	public static void loadIndexDataByPage(MainActivity context, int indexPage) {
		UtilLog.printLog("UtilIndexData loadIndexDataByPage");
		// Slot 0 holds the content ID and slot 1 the foot ID; either stays null when its pager is
		// missing.
		String[] requestID = new String[2];
		if (AppData.mapContentPager.containsKey(indexPage) && AppData.mapContentID.containsKey(indexPage)) {
			int currentContentSelect = AppData.mapContentPager.get(indexPage).getCurrentItem();
			requestID[0] = AppData.mapContentID.get(indexPage)[currentContentSelect];

			if (AppData.mapDots.containsKey(indexPage))
				AppData.mapDots.get(indexPage).updateDots(currentContentSelect);
			ThreadLogSender.sendPageShowLog(requestID[0]);
		} else {
			if (AppData.indexAdapterStageRainbow != null) {
				AppData.indexAdapterStageRainbow.updateAllData();
				ThreadLogSender.sendPageShowLog(AppData.indexStage);
			}
		}

		if (AppData.mapFootPager.containsKey(indexPage)) {
			int currentFootSelect = AppData.mapFootPager.get(indexPage).getCurrentItem();
			// Read without a containsKey check, so mapFootID must have an entry whenever
			// mapFootPager does.
			requestID[1] = AppData.mapFootID.get(indexPage)[currentFootSelect];
		}

		loadData(context, requestID);
	}
}
