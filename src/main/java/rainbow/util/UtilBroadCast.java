/*
 * Sends app-local broadcasts that tell screens to refresh, by wrapping an action name in an Intent
 * and passing it to the calling activity's sendLocalBroad. Every public method needs a context
 * that is a BaseActivityRainbow, or the cast throws ClassCastException.
 */
package rainbow.util;

import android.content.Context;
import android.content.Intent;

import com.solralin.BaseActivityRainbow;

public class UtilBroadCast {
	
	private static void sendLocalBroadcast(Context context,String action){
		sendLocalBroadcast(context,new Intent(action));
	}
	
	private static void sendLocalBroadcast(Context context,Intent intent){
		((BaseActivityRainbow)context).sendLocalBroad(intent);
	}

	public static void sendUpdateYdBroadcast(Context context){
		sendLocalBroadcast(context,"rainbow.updateyd");
	}


	public static void sendUpdatePayerTitleBroadcast(Context context){
		sendLocalBroadcast(context,"rainbow.player.title");
	}

	public static void sendUpdateMVlistBroadcast(Context context){
		sendLocalBroadcast(context,"rainbow.updatemv.list");
	}
	
	public static void sendUpdateMVHistoryBroadcast(Context context){
		sendLocalBroadcast(context,"rainbow.updatemv.history");
	}
	
	public static void sendUpdateKTVHistoryBroadcast(Context context){
		sendLocalBroadcast(context,"rainbow.updatektv.history");
	}
	
	/**
	 * Sends the same action as sendUpdateMVHistoryBroadcast, "rainbow.updatemv.history", not the
	 * KTV history one.
	 */
	public static void sendUpdateKtVHistoryBroadcast(Context context){
		sendLocalBroadcast(context,"rainbow.updatemv.history");
	}
	
	/**
	 * Receivers read the song id from the "songId" extra.
	 */
	public static void sendDelMvListBroadcast(Context context,String songId){
		Intent mIntent = new Intent("rainbow.delmv.history");
		mIntent.putExtra("songId", songId);
		sendLocalBroadcast(context,mIntent);
	}


}
