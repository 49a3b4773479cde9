/*
 * Offers a two-button choice after a launcher entry. Either button clears launcher state, cached
 * downloads and stored info, then one closes the app and the other starts MainActivity and removes
 * the current activity from the app stack. Button text size comes from screen height and is
 * reapplied on focus changes.
 */
package rainbow.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solralin.MainActivity;
import com.solralin.MyApplication;
import com.solralin.R;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;
import com.view.ButtonBase;

import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.util.UtilCache;
import rainbow.util.UtilFoward;
import rainbow.util.UtilInfo;

public class DialogToLauncher extends DialogRainbow {
    ButtonBase bt1;

    ButtonBase bt2;

    int fontSize = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Each row starts with a view id, followed by drawable paths, colours and options; the
        // table is stored in the inherited viewData field before initViewAuto runs.
        Object[][] viewData = {
                {R.id.img_bg, R.drawable.pic_guidance},
                {R.id.btn_to_launcher, AppSkin.pathDialogToLauncher[1], null,
                        AppSkin.ColorDialogExit[0],
                        null, null, null, false, "5,5",},
                {R.id.btn_to_app, AppSkin.pathDialogToLauncher[1], null,
                        AppSkin.ColorDialogExit[1],
                        null, null, null, false, "5,5"},

        };
        this.viewData = viewData;
        initViewAuto(R.layout.dialog_to_launcher);
        bt1 = (ButtonBase) view.findViewById(R.id.btn_to_app);
        bt2 = (ButtonBase) view.findViewById(R.id.btn_to_launcher);
        // Font size scales with screen height: with bsHeight 1.2, 25 * 1.2 = 30 px is passed to
        // getFixTextSize.
        fontSize = UtilTextView.getFixTextSize(
                (int) (ValueStatic.bsHeight * 25), 0);
        bt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        bt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        return view;
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the shared flag each time the dialog resumes.
        UtilFoward.isShowToLauncher = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        super.onFocusChange(v, hasFocus);
        // Both branches reapply fontSize, so focus changes keep the same size; only gaining focus
        // triggers a redraw.
        if (hasFocus) {
            if (v instanceof TextView) {
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        fontSize);
            }
            v.invalidate();
        } else {
            if (v instanceof TextView) {
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        fontSize);
            }
        }
    }

    @Override
    public void initDrawable() {
        super.initDrawable();
    }

    @Override
    public void onClick(View v) {
        // Cleanup runs for every clicked view, including ids not matched below.
        dismiss();
        AppData.isLauncherIn = false;
        UtilCache.deleteCacheDownloadStr();
        UtilInfo.clearAllData();
        switch (v.getId()) {
            case R.id.btn_to_launcher:
                MyApplication.closeApp();
                break;
            case R.id.btn_to_app:
                // MainActivity is started before the current activity is popped from the app
                // stack.
                Intent mIntent = new Intent(getActivity(), MainActivity.class);
                startActivity(mIntent);
                MyApplication.myActivityStack
                        .popActivity(getActivity());
                break;
            default:
                break;
        }
    }
}
