package com.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The Dialog window of every BaseDialogFragment (built once in onCreateDialog with the fragment's
 * theme). Key handling, size and background are set by the fragment.
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}
}
