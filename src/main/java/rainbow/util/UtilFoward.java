/*
 * Opens the app's dialogs and screens from one place. Each static method either builds a dialog
 * and passes it to BaseFragmentActivity.showDialog with a string tag, or fills an Intent with
 * extras and calls startActivity for a target activity. Most methods check one of the public
 * static boolean flags below and set it to true before showing anything, so a repeat call is
 * ignored while the flag stays set. Many also require a non-null, visible host activity. Several
 * dialogs are also stored in AppData fields, and showDownloadApk depends on the exit dialog kept
 * there.
 */
package rainbow.util;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.activity.BaseFragmentActivity;
import com.beans.InfoBase;
import com.solralin.ActivityClearCache;
import com.solralin.ActivityContent;
import com.solralin.ActivityGlobalSearch;
import com.solralin.ActivityGych;
import com.solralin.ActivityHistory;
import com.solralin.ActivityHistoryMsg;
import com.solralin.ActivityMsqh;
import com.solralin.ActivityPlayer;
import com.solralin.ActivitySetting;
import com.solralin.ActivityShop;
import com.solralin.ActivityUpdate;
import com.solralin.ActivityWeb;
import com.solralin.ActivityYjfk;
import com.utils.UtilNetWork;
import com.priletec.ValueStatic;

import rainbow.core.AppData;
import rainbow.dialog.DialogDownLoadApk;
import rainbow.dialog.DialogDownloadThreeAPK;
import rainbow.dialog.DialogExit;
import rainbow.dialog.DialogGeneralText;
import rainbow.dialog.DialogJSPay;
import rainbow.dialog.DialogMenu;
import rainbow.dialog.DialogSkip;
import rainbow.dialog.DialogToLauncher;
import rainbow.dialog.DialogWeb;
import rainbow.interfaces.InterfacePlayerAction;
import rainbow.listener.OnClickIndexError;
import rainbow.listener.OnClickOffLineMusic;
import rainbow.listener.OnClickPlayerError;
import rainbow.listener.OnClickUpdate;

public class UtilFoward {
	/**
	 * Each flag works as a one-shot latch for its method. This class only ever sets the flags to
	 * true, so a guarded method does nothing again until code outside this class sets its flag
	 * back to false.
	 */
	public static boolean isShowIndex = false;
	public static boolean isShowMenu = false;
	public static boolean isShowClearCache = false;//缓存管理
	public static boolean isShowSearch = false;
	public static boolean isShowCollection = false;//收藏列表
	public static boolean isShowHistory = false;//播放历史
	public static boolean isShowKTV = false;//正版卡拉OK
	public static boolean isShowKTVChoiceSongBySpell = false;//拼音选歌
	public static boolean isShowKTVChoiceSongByCategory = false;//分类选歌
	public static boolean isShowDiangetai = false;//电歌台
	public static boolean isShowPaymethod = false;//支付方式
	public static boolean isShowHistoryRecorder = false;//后台点歌记录
	public static boolean isShowKtvAd = false;//卡拉ok广告页面
	public static boolean isShowShop = false;
	public static boolean isShowHistoryMsg = false;// 后台消息推送
	public static boolean isShowPlayEnd = false;
	public static boolean isShowCategory = false;//分类列表
	public static boolean isShowHuancbHots = false;
	public static boolean isShowHuancbStar = false;
	public static boolean isShowHuancbCategory = false;
	public static boolean isShowHuancbSpell = false;
	public static boolean isShowHuancbAlerady01 = false;
	public static boolean isShowHuancbAlerady02 = false;
	public static boolean isShowDialogAlerady01 = false;
	public static boolean isShowDialogAlerady02 = false;
	public static boolean isShowDownloadApk = false;
	public static boolean isShowTopicList = false;
	public static boolean isShowCacheError = false;
	public static boolean isShowNetError = false;
	/**
	 * This flag is shared by showPlayerError, showPlayerNetError and showOffLineError, so any one
	 * of them blocks the other two while it is set.
	 */
	public static boolean isShowPlayerError = false;
	/**
	 * This flag is shared by showClearAllHistory and showPayConfirmation, which also use the same
	 * "clearData" tag.
	 */
	public static boolean isClearAll = false;
	/**
	 * This flag is shared by showLoadIndexErrorlDialog and showPlayNextDialog.
	 */
	public static boolean isShowLoadIndexError = false;
	public static boolean isShowDownloadPromt = false;
	public static boolean isShowPayPromt = false;
	public static boolean isShowPayOrder = false;
	public static boolean isShowExitPromt = false;
	public static boolean isShowWeb = false;
	public static boolean isShowSkip = false;
	public static boolean isShowToLauncher = false;

	/**
	 * There is no visibility check here, unlike most guarded methods. The dialog is made
	 * non-cancelable, so only its own controls can close it.
	 */
	public static void fowardSkip(BaseFragmentActivity mBaseFragmentActivity,int musicType) {
		if( !isShowSkip ){
			isShowSkip = true;
			DialogSkip mDialogSkip = DialogSkip.getDialogRainbow(musicType);
			mDialogSkip.setCancelable(false);
			mBaseFragmentActivity.showDialog(mDialogSkip, "skip");
		}
	}
	
	public static void showDownloadApkPromt( BaseFragmentActivity mBaseFragmentActivity,String textContent ){
		if( !isShowDownloadPromt ){
			isShowDownloadPromt = true;
			// The last argument, false, makes the prompt non-cancelable, so only the two buttons
			// can close it. OnClickUpdate receives the clicks from both buttons. Both sides of the
			// size are scaled by ValueStatic.bsWidth. For example, a factor of 1.5 gives 819 by
			// 501 after the int casts.
			String[] btArray = {"确定","取消"};
			showGeneralDialog(mBaseFragmentActivity
					, new int[]{(int)(546 * ValueStatic.bsWidth),(int)(334 * ValueStatic.bsWidth)}
					,"版本更新",textContent, btArray, new OnClickUpdate(),"promtUpdate",null,false);
		}
	}
	/**
	 * mInfoBase must be non-null, because its "cname" value goes into the message text. It is also
	 * passed as the button tag array, so mOnClickListener can read it back when a button is
	 * pressed. The dialog uses the same "promtUpdate" tag as the update prompt.
	 */
	public static void showChongQingPay( BaseFragmentActivity mBaseFragmentActivity,InfoBase mInfoBase,View.OnClickListener mOnClickListener ){
		if( !isShowPayPromt ){
			isShowPayPromt = true;
			String[] btArray = {"立即支付","取消"};
			showGeneralDialog(mBaseFragmentActivity
					, new int[]{(int)(546 * ValueStatic.bsWidth),(int)(334 * ValueStatic.bsWidth)}
					,"确认支付","是否订购" + mInfoBase.get("cname") +"?", btArray, mOnClickListener,"promtUpdate",new InfoBase[]{mInfoBase},false);
		}
	}
	/**
	 * If AppData.backInterceptUrl is non-empty, a DialogWeb sized by AppData.backInterceptSize is
	 * shown; TextUtils.isEmpty treats null and "" alike. Otherwise a plain DialogExit is shown.
	 * Either dialog is kept in AppData.mDialogExit so showDownloadApk can dismiss it.
	 */
	public static void showExitDialog( BaseFragmentActivity mBaseFragmentActivity ){
		if( !isShowExitPromt ){
			isShowExitPromt = true;
			int[] sizes = AppData.backInterceptSize;
			String webUrl = AppData.backInterceptUrl;
			if(!TextUtils.isEmpty(webUrl)){
				AppData.mDialogExit = new DialogWeb(sizes, webUrl);
			}else {
				AppData.mDialogExit = new DialogExit();
			}
			mBaseFragmentActivity.showDialog(AppData.mDialogExit, "exit");
		}
	}
	/**
	 * Back on a screen entered from the launcher (AppData.isLauncherIn): leave the app or go to its
	 * main screen.
	 */
	public static void showToLauncherDialog( BaseFragmentActivity mBaseFragmentActivity ){
		if( !isShowToLauncher ){
			// The flag is set only after the host is confirmed visible. If the host is null or
			// hidden, the flag stays false and a later call can try again.
			if( mBaseFragmentActivity != null && mBaseFragmentActivity.isVisible ){
				isShowToLauncher = true;
				mBaseFragmentActivity.showDialog(new DialogToLauncher(), "toLauncher");
			}
		}
	}
	public static void showDownloadApk( BaseFragmentActivity mBaseFragmentActivity ){
		if( !isShowDownloadApk ){
			// Any exit dialog previously stored in AppData is dismissed first, so the download
			// dialog is not opened while the exit dialog is still showing.
			if (null!=AppData.mDialogExit) {
				AppData.mDialogExit.dismiss();
			}
			isShowDownloadApk = true;
			DialogDownLoadApk mDialogDownLoadApk = new DialogDownLoadApk();
			mBaseFragmentActivity.showDialog(mDialogDownLoadApk, "downloadApk");
		}
	}
	/**
	 * Shorthand overload that passes no button tags and leaves the dialog cancelable.
	 */
	public static DialogGeneralText showGeneralDialog( BaseFragmentActivity mBaseFragmentActivity,int[] size,String title,String textContent, String[] textBtArray, View.OnClickListener mOnClickListener,String tag ){
		return showGeneralDialog(mBaseFragmentActivity, size, title, textContent, textBtArray, mOnClickListener, tag,null,true);
	}
	/**
	 * Every call to showGeneralDialog ends here. It applies no flag or visibility check, so the
	 * callers do that themselves. The dialog is returned so a caller can keep it. size holds two
	 * entries, and the callers pass the width and height both scaled by ValueStatic.bsWidth.
	 */
	public static DialogGeneralText showGeneralDialog( BaseFragmentActivity mBaseFragmentActivity,int[] size,String title,String textContent, String[] textBtArray, View.OnClickListener mOnClickListener,String tag,Object[] tagButton,boolean isCancle ){
		DialogGeneralText mDialogGeneralText = new DialogGeneralText(size, title, textContent, textBtArray, mOnClickListener,tagButton);
		mDialogGeneralText.setCancelable(isCancle);
		mBaseFragmentActivity.showDialog(mDialogGeneralText, tag);
		return mDialogGeneralText;
	}
	
	
	public static void showLoadIndexErrorlDialog( BaseFragmentActivity mBaseFragmentActivity,String textContent ){
		if( !isShowLoadIndexError ){
			if( mBaseFragmentActivity != null && mBaseFragmentActivity.isVisible ){
				isShowLoadIndexError = true;
				// The dialog is built directly rather than through showGeneralDialog so that it
				// can be stored in AppData.mDialogIndexError. It has no title and no button tags.
				AppData.mDialogIndexError = new DialogGeneralText(new int[]{(int)(546 * ValueStatic.bsWidth),(int)(334 * ValueStatic.bsWidth)}
				, null, textContent, new String[]{"确定"}, new OnClickIndexError(), null);
				AppData.mDialogIndexError.setCancelable(false);
				mBaseFragmentActivity.showDialog(AppData.mDialogIndexError, "indexError");
			}
		}
	}
	public static void showPlayNextDialog( BaseFragmentActivity mBaseFragmentActivity,String textContent ){
		if( !isShowLoadIndexError ){
			if( mBaseFragmentActivity != null && mBaseFragmentActivity.isVisible ){
				isShowLoadIndexError = true;
				// Identical to the index error dialog, with the same listener and the same
				// "indexError" tag, except that the reference is not stored anywhere.
				DialogGeneralText mDialogGeneralText = new DialogGeneralText(new int[]{(int)(546 * ValueStatic.bsWidth),(int)(334 * ValueStatic.bsWidth)}
				, null, textContent, new String[]{"确定"}, new OnClickIndexError(), null);
				mDialogGeneralText.setCancelable(false);
				mBaseFragmentActivity.showDialog(mDialogGeneralText, "indexError");
			}
		}
	}
	
	public static void showCacheError( BaseFragmentActivity mBaseFragmentActivity,View.OnClickListener mOnClickListener ){
		if( !isShowCacheError ){
			if( mBaseFragmentActivity != null && mBaseFragmentActivity.isVisible ){
				isShowCacheError = true;
				// This uses the smaller 446 by 234 base size, for example 446 by 234 when bsWidth
				// is 1.0. It goes through the short overload, so the dialog is cancelable.
				showGeneralDialog(mBaseFragmentActivity,new int[]{(int)(446 * ValueStatic.bsWidth),(int)(234 * ValueStatic.bsWidth)}, null, "内存不足", new String[]{"确定"}, mOnClickListener, "cacheError");
			}
		}
	}
	
	public static void showPlayerError( BaseFragmentActivity mBaseFragmentActivity,String error ){
		if( !isShowPlayerError ){
			if( mBaseFragmentActivity != null && mBaseFragmentActivity.isVisible ){	
				isShowPlayerError = true;
				// The click listener depends on the host. An ActivityPlayer host gets
				// OnClickPlayerError, and any other host gets a null listener. Both dialogs are
				// cancelable.
				if( mBaseFragmentActivity instanceof ActivityPlayer ){
					showGeneralDialog(mBaseFragmentActivity,new int[]{(int)(446 * ValueStatic.bsWidth),(int)(234 * ValueStatic.bsWidth)}, null, error, new String[]{"确定"}, new OnClickPlayerError(), "playerError");
				}else{
					showGeneralDialog(mBaseFragmentActivity,new int[]{(int)(446 * ValueStatic.bsWidth),(int)(234 * ValueStatic.bsWidth)}, null, error, new String[]{"确定"}, null, "playerError");	
				}
			}
		}
	}
	
	public static void showPlayerNetError( BaseFragmentActivity mBaseFragmentActivity,String error ){
		if( !isShowPlayerError ){
			if( mBaseFragmentActivity != null && mBaseFragmentActivity.isVisible ){	
				isShowPlayerError = true;
				// Unlike showPlayerError, this dialog is non-cancelable and is stored in
				// AppData.dialogNetError. It always uses OnClickPlayerError, whatever the host,
				// and shares the "playerError" tag.
				AppData.dialogNetError = new DialogGeneralText(new int[]{(int)(446 * ValueStatic.bsWidth),(int)(234 * ValueStatic.bsWidth)}
				, null, error, new String[]{"确定"}, new OnClickPlayerError(), null);
				AppData.dialogNetError.setCancelable(false);
				mBaseFragmentActivity.showDialog(AppData.dialogNetError, "playerError");
			}
		}
	}
	
	public static void showOffLineError( BaseFragmentActivity mBaseFragmentActivity,InterfacePlayerAction mInterfacePlayerAction ){
		if( !isShowPlayerError ){
			if( mBaseFragmentActivity != null && mBaseFragmentActivity.isVisible ){	
				isShowPlayerError = true;
				String error = "当前歌曲已下线";
				// mInterfacePlayerAction is handed to OnClickOffLineMusic, which receives the
				// button click.
				showGeneralDialog(mBaseFragmentActivity,new int[]{(int)(446 * ValueStatic.bsWidth),(int)(234 * ValueStatic.bsWidth)}, null, error, new String[]{"确定"}, new OnClickOffLineMusic(mInterfacePlayerAction), "playerError");
			}
		}
	}
	
	public static void showClearAllHistory( BaseFragmentActivity mBaseFragmentActivity,View.OnClickListener mOnClickListener ){
		if( !isClearAll ){
			if( mBaseFragmentActivity != null && mBaseFragmentActivity.isVisible ){
				isClearAll = true;
				// This is a two-button dialog, and mOnClickListener receives the clicks from both
				// buttons.
				showGeneralDialog(mBaseFragmentActivity,new int[]{(int)(446 * ValueStatic.bsWidth),(int)(234 * ValueStatic.bsWidth)}, null, "你确定删除所有历史记录吗?", new String[]{"确定","取消"}, mOnClickListener, "clearData");
			}
		}
	}
	public static void showPayConfirmation( BaseFragmentActivity mBaseFragmentActivity,View.OnClickListener mOnClickListener ){
		if( !isClearAll ){
			if( mBaseFragmentActivity != null && mBaseFragmentActivity.isVisible ){
				isClearAll = true;
				// Same latch, tag and layout as showClearAllHistory, but with an ordering question
				// instead.
				showGeneralDialog(mBaseFragmentActivity,new int[]{(int)(446 * ValueStatic.bsWidth),(int)(234 * ValueStatic.bsWidth)}, null, "是否订购?", new String[]{"确定","取消"}, mOnClickListener, "clearData");
			}
		}
	}

	public static void showNetError( BaseFragmentActivity mBaseFragmentActivity,View.OnClickListener mOnClickListener ){
		if( !isShowNetError ){
			if( mBaseFragmentActivity != null && mBaseFragmentActivity.isVisible ){
				isShowNetError = true;
				String error = "无法连接网络";
				// The message is chosen by connectivity. With no connection it keeps the network
				// text; if UtilNetWork reports a connection, the failure is attributed to the
				// server instead.
				if( UtilNetWork.isConnectNetWork( mBaseFragmentActivity) ){
					error = "无法连接服务器";
				}
				showGeneralDialog(mBaseFragmentActivity,new int[]{(int)(446 * ValueStatic.bsWidth),(int)(234 * ValueStatic.bsWidth)}, null, error, new String[]{"确定"}, mOnClickListener, "netError");	
			}
		}
	}
	public static void showError( BaseFragmentActivity mBaseFragmentActivity,String error ){
		// No flag guards this dialog, so every call with a visible host calls showDialog again
		// under the "showError" tag.
		if( mBaseFragmentActivity != null && mBaseFragmentActivity.isVisible ){
			showGeneralDialog(mBaseFragmentActivity,new int[]{(int)(446 * ValueStatic.bsWidth),(int)(234 * ValueStatic.bsWidth)}, null, error, new String[]{"确定"}, null, "showError");
		}
	}
	
	public static void showMenu( BaseFragmentActivity mBaseFragmentActivity ){
		if( !isShowMenu ){
			if( mBaseFragmentActivity != null && mBaseFragmentActivity.isVisible ){
				isShowMenu = true;
				// The menu dialog is kept in AppData.mDialogSettingPick.
				AppData.mDialogSettingPick = new DialogMenu();
				mBaseFragmentActivity.showDialog(AppData.mDialogSettingPick, "mDialogSettingPick");
			}
		}
	}
	
	public static void showSetting( BaseFragmentActivity mBaseFragmentActivity ){
		// Plain launch with no flag and no null or visibility check. The same pattern is used by
		// showMsqh, showYjfk, showRjsj and showGych below.
		Intent mIntent = new Intent();
		mIntent.setClass(mBaseFragmentActivity, ActivitySetting.class);
		mBaseFragmentActivity.startActivity(mIntent);
	}

	public static void showPlayer( BaseFragmentActivity mBaseFragmentActivity ,String data,String rate,int dataType,int musicType ){
		// isExit defaults to false.
		showPlayer( mBaseFragmentActivity, data, rate, dataType, musicType, false );
	}
	
	public static void showPlayer( BaseFragmentActivity mBaseFragmentActivity ,String data,String rate,int dataType,int musicType,boolean isExit ){
		Intent mIntent = new Intent();
		mIntent.setClass(mBaseFragmentActivity, ActivityPlayer.class);
		// ActivityPlayer reads these extras under these exact keys, so renaming a key here breaks
		// the receiving side.
		mIntent.putExtra("musicType", musicType);
		mIntent.putExtra("dataType", dataType);
		mIntent.putExtra("data", data);
		mIntent.putExtra("rate", rate);
		mIntent.putExtra("isExit", isExit);
		mBaseFragmentActivity.startActivity(mIntent);
	}
	public static void showClearCache( BaseFragmentActivity mBaseFragmentActivity ){
		if( !isShowClearCache ){
			if( mBaseFragmentActivity != null && mBaseFragmentActivity.isVisible ){
				isShowClearCache = true;
				Intent mIntent = new Intent();
				mIntent.setClass(mBaseFragmentActivity, ActivityClearCache.class);
				mBaseFragmentActivity.startActivity(mIntent);
			}
		}
	}
	
	public static void showMsqh( BaseFragmentActivity mBaseFragmentActivity ){
		Intent mIntent = new Intent();
		mIntent.setClass(mBaseFragmentActivity, ActivityMsqh.class);
		mBaseFragmentActivity.startActivity(mIntent);
	}
	
	public static void showYjfk( BaseFragmentActivity mBaseFragmentActivity ){
		Intent mIntent = new Intent();
		mIntent.setClass(mBaseFragmentActivity, ActivityYjfk.class);
		mBaseFragmentActivity.startActivity(mIntent);
	}
	
	public static void showRjsj( BaseFragmentActivity mBaseFragmentActivity ){
		Intent mIntent = new Intent();
		mIntent.setClass(mBaseFragmentActivity, ActivityUpdate.class);
		mBaseFragmentActivity.startActivity(mIntent);
	}
	
	public static void showGych( BaseFragmentActivity mBaseFragmentActivity ){
		Intent mIntent = new Intent();
		mIntent.setClass(mBaseFragmentActivity, ActivityGych.class);
		mBaseFragmentActivity.startActivity(mIntent);
	}
	
	public static void showContentList( BaseFragmentActivity mBaseFragmentActivity ,String data,int stylePage, boolean isExit ){
		// This overload goes straight to the full form with type 0, no title, no icon and
		// singerCtype 0, and only forwards isExit.
		showContentList(mBaseFragmentActivity, data, stylePage, 0, null, null, 0, isExit);
	}
	public static void showContentList( BaseFragmentActivity mBaseFragmentActivity ,String data,int stylePage,int type ){
		// The overloads chain 326 to 330 to 334 to 338, each filling in one default: title and
		// icon null, then singerCtype 0, then isExit false.
		showContentList(mBaseFragmentActivity, data, stylePage, type, null, null);
	}
	
	public static void showContentList( BaseFragmentActivity mBaseFragmentActivity ,String data,int stylePage,int type,String title,Object icon ){
		showContentList(mBaseFragmentActivity, data, stylePage, type, title, icon, 0);
	}
	
	public static void showContentList( BaseFragmentActivity mBaseFragmentActivity ,String data,int stylePage,int type,String title,Object icon,int singerCtype ){
		showContentList( mBaseFragmentActivity, data, stylePage, type, title, icon, singerCtype, false );
	}
	
	public static void showContentList( BaseFragmentActivity mBaseFragmentActivity ,String data,int stylePage,int type,String title,Object icon,int singerCtype,boolean isExit ){
		// Every overload ends here, so all of them share the isShowTopicList latch.
		if( !isShowTopicList ){
			if( mBaseFragmentActivity != null && mBaseFragmentActivity.isVisible ){
				isShowTopicList = true;
				
				Intent mIntent = new Intent();
				mIntent.putExtra("type", type);
				mIntent.putExtra("data", data);
				// Only a String icon is forwarded, as "icon1". An icon of any other type is
				// dropped without notice.
				if (icon != null && icon instanceof String) {
					mIntent.putExtra("icon1", (String)icon);
				}
				// The title is added as "singerName" only when it is non-empty, so a null or ""
				// title leaves the extra absent.
				if( !TextUtils.isEmpty(title) ){
					mIntent.putExtra("singerName", title);
				}
				mIntent.putExtra("singerCtype", singerCtype);
				mIntent.putExtra("isExit", isExit);
				mIntent.putExtra("stylePage", stylePage);
				mIntent.setClass(mBaseFragmentActivity, ActivityContent.class);
				mBaseFragmentActivity.startActivity(mIntent);
			}
		}
	}
	
	public static void showHistory( BaseFragmentActivity mBaseFragmentActivity ){
		if( !isShowHistory ){
			if( mBaseFragmentActivity != null && mBaseFragmentActivity.isVisible ){
				isShowHistory = true;
				Intent mIntent = new Intent();
				mIntent.setClass(mBaseFragmentActivity, ActivityHistory.class);
				mBaseFragmentActivity.startActivity(mIntent);
			}
		}
	}
	
	public static void showSearch( BaseFragmentActivity mBaseFragmentActivity ,int ctype,String contentID,int keyBoardWhat ){
		if( !isShowSearch ){
			if( mBaseFragmentActivity != null && mBaseFragmentActivity.isVisible ){
				isShowSearch = true;
				Intent mIntent = new Intent();
				// ActivityGlobalSearch receives ctype, keyBoardWhat and contentID as extras.
				// contentID may be null; putExtra stores it as given.
				mIntent.putExtra("ctype", ctype);
				mIntent.putExtra("keyBoardWhat", keyBoardWhat);
				mIntent.putExtra("contentID", contentID);
				mIntent.setClass(mBaseFragmentActivity, ActivityGlobalSearch.class);
				mBaseFragmentActivity.startActivity(mIntent);
			}
		}
	}


	public static void showHistoryMsg( BaseFragmentActivity mBaseFragmentActivity ) {
		if( !isShowHistoryMsg ){
			if( mBaseFragmentActivity != null && mBaseFragmentActivity.isVisible ){
				isShowHistoryMsg = true;
				Intent mIntent = new Intent();
				mIntent.setClass(mBaseFragmentActivity, ActivityHistoryMsg.class);
				mBaseFragmentActivity.startActivity(mIntent);
			}
		}
	}
	
	public static void showPayOrder( BaseFragmentActivity mBaseFragmentActivity ,String songId ){
		if( !isShowPayOrder ){
			if( mBaseFragmentActivity != null && mBaseFragmentActivity.isVisible ){
				isShowPayOrder = true;
				// The pay dialog comes from DialogJSPay.getInstance for the song and is kept in
				// AppData.mDialogPay.
				AppData.mDialogPay = DialogJSPay.getInstance(songId);
				mBaseFragmentActivity.showDialog(AppData.mDialogPay, "payOrder");
			}
		}
	}
	
	public static void showShop(BaseFragmentActivity mBaseFragmentActivity) {

		if( !isShowShop ){
			if( mBaseFragmentActivity != null && mBaseFragmentActivity.isVisible ){
				isShowShop = true;
				Intent mIntent = new Intent();
				mIntent.setClass(mBaseFragmentActivity, ActivityShop.class);
				mBaseFragmentActivity.startActivity(mIntent);
			}

		}
	}

	/**
	 * This field has the same name as the method below it. Java keeps field and method names in
	 * separate namespaces, so both can exist.
	 */
	public static boolean showThreeAPKdown = false;
	public static void showThreeAPKdown(BaseFragmentActivity mBaseFragmentActivity,
			String message, String apkfileName, String apkURL) {
		// The current flag value is printed to standard output on every call, including calls that
		// are ignored.
		System.out.println(showThreeAPKdown);
		if (!showThreeAPKdown) {
			showThreeAPKdown=true;
			// There is no visibility or null check on the host before showDialog.
			DialogDownloadThreeAPK mDialogDown=new DialogDownloadThreeAPK(message,apkfileName,apkURL);
			mBaseFragmentActivity.showDialog(mDialogDown, "ThreeAPKdown");
		}
	}
	public static void fowardWeb(	BaseFragmentActivity mBaseFragmentActivity ,String webUrl ){
		if( !isShowWeb ){
			if( mBaseFragmentActivity != null && mBaseFragmentActivity.isVisible ){
				isShowWeb = true;
				Intent mIntent = new Intent();
				mIntent.setClass(mBaseFragmentActivity, ActivityWeb.class);
				// The target URL is logged before the launch and passed to ActivityWeb as the
				// "webUrl" extra.
				UtilLog.printLog("webUrl fowardWeb:" + webUrl);
				mIntent.putExtra("webUrl", webUrl);
				mBaseFragmentActivity.startActivity(mIntent);
			}
		}
	}
	
	public static void showWebDialog(BaseFragmentActivity mBaseFragmentActivity, int[] size, String webUrl) {
		UtilLog.printLog("showWebDialog");

		// Nothing in this class latches this method. It only sets AppData.isShowWebDialog and
		// replaces AppData.dialogWeb on every call.
		AppData.isShowWebDialog = true;
		AppData.dialogWeb = new DialogWeb(size, webUrl);

		// The URL itself is used as the fragment tag, so dialogs for different URLs get different
		// tags.
		mBaseFragmentActivity.showDialog(AppData.dialogWeb, webUrl);
	}
	
}
