/*
 * Stand-in for the Dangbei billing SDK, which is not served: the pay activity that
 * ActivityPlayer.showActivity starts for a result (extras "PID", "order", "extra"). Nothing can be
 * paid through it: it answers "not paid" at once and finishes. The answer is RESULT_OK with
 * "back" = 2 (payment failed) and "Out_trade_no" = the order it was given, which
 * ActivityPlayer.onActivityResult treats as a failed payment (it reports the order state and
 * closes the player).
 */
package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class DangBeiPayActivity extends Activity {

	private static final String TAG = "DangBeiPayActivity";

	/** Value of "back" for a payment that did not go through. */
	public static final int BACK_PAY_FAILED = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent request = getIntent();
		String order = request != null ? request.getStringExtra("order") : null;
		Log.i(TAG, "pay request PID=" + (request != null ? request.getStringExtra("PID") : null)
				+ " order=" + order + ": billing not available, answering unpaid");
		Intent result = new Intent();
		result.putExtra("back", BACK_PAY_FAILED);
		result.putExtra("Out_trade_no", order != null ? order : "");
		setResult(RESULT_OK, result);
		finish();
	}
}
