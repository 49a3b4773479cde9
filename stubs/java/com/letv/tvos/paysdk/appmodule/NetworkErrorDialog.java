package com.letv.tvos.paysdk.appmodule;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * network error with a retry button.
 */
public class NetworkErrorDialog extends Dialog {
	public NetworkErrorDialog(Context context, View.OnClickListener retryListener) {
		super(context);
		Button retry = new Button(context);
		retry.setText("重试");
		retry.setOnClickListener(retryListener);
		setContentView(retry);
	}
}
