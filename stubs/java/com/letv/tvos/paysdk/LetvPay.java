package com.letv.tvos.paysdk;

import android.content.Context;

import com.letv.tvos.paysdk.application.network.IRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * the SDK's state. The SDK is never initialised in the app: no key, no context, nothing paid.
 */
public class LetvPay {
	public static String appKey = "";
	public static String callbackUrl = "";
	public static Context letvPaycontext = null;
	public static boolean isPaying = false;
	public static boolean writing = false;
	public static LetvOnPayListener onPayListener = null;
	public static List<IRequest> requestingList = new ArrayList<IRequest>();
	public static List<IRequest> needRequestList = new ArrayList<IRequest>();

	public static LetvOnPayListener getOnPayListener() {
		return onPayListener;
	}

	/** Ends the pay session. */
	public static void quit() {
		isPaying = false;
		onPayListener = null;
	}
}
