/*
 * Shows a two-button exit confirmation; its background and buttons go to the base class through
 * viewData and are laid out by initViewAuto. Any button click dismisses the dialog. Only the exit
 * button then sends a process log, deletes the cached download data, clears stored data, finishes
 * the activity and ends the process. A focused button gets a larger font than the one computed
 * when the view is created.
 */
package rainbow.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solralin.R;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;

import rainbow.core.AppSkin;
import rainbow.thread.ThreadLogSender;
import rainbow.util.UtilCache;
import rainbow.util.UtilFoward;
import rainbow.util.UtilInfo;

public class DialogExit extends DialogRainbow {
	Button bt1, bt2;
	int fontSize = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		viewData = new Object[][] {
				{ R.id.img_bg, AppSkin.pathDialogExit[0] },
				{ R.id.bt_cancle,
						AppSkin.pathDialogExit[1],
						null,
						AppSkin.ColorDialogExit[0],
						null,
						null,
						null,
						false,
						"5,5" },
				{ R.id.bt_exit,
						AppSkin.pathDialogExit[1],
						null,
						AppSkin.ColorDialogExit[1],
						null,
						null,
						null,
						false,
						"5,5" } };
		HorizontalId = new int[][] { { R.id.bt_cancle, R.id.bt_exit,
				R.id.bt_cancle } };
		initViewAuto(R.layout.dialog_exit);
		bt1 = (Button) view.findViewById(R.id.bt_exit);
		bt2 = (Button) view.findViewById(R.id.bt_cancle);
		fontSize = UtilTextView.getFixTextSize((int) (50 * ValueStatic.bsHeight),
				9 * ValueStatic.bsHeight);
		bt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		bt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		return view;
	}

	public synchronized void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared once the dialog resumes on screen, not when it closes.
		UtilFoward.isShowExitPromt = false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		super.onFocusChange(v, hasFocus);
		// The focused TextView is enlarged by 4 * bsHeight px above fontSize and set back to
		// fontSize when focus leaves.
		if (hasFocus) {
			if (v instanceof TextView) {
				((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX,
						fontSize + 4 * ValueStatic.bsHeight);
			}
			v.invalidate();
		} else {
			if (v instanceof TextView) {
				((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
			}
		}
	}

	@Override
	public void initDrawable() {
		super.initDrawable();
	}

	@Override
	public void onClick(View v) {
		// Dismissing first means the cancel button needs no case of its own.
		dismiss();
		switch (v.getId()) {
		case R.id.bt_exit:
			ThreadLogSender.sendProcessLog("100/103");
			// The cleanup runs before finish and System.exit, because nothing after the exit call
			// executes.
			UtilCache.deleteCacheDownloadStr();
			UtilInfo.clearAllData();
			getActivity().finish();
			// System.exit ends the process with status 1 right after finish, so the break is never
			// reached.
			System.exit(1);
			break;
		}
	}
}
