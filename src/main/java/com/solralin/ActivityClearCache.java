/*
 * Shows a two-button screen for clearing cached data. Button bt_1 runs two database helper
 * operations, sets a global flag recording the clear, shows a "清除完成" toast and closes the screen.
 * Button bt_2 only closes it. Skin paths and colors for the views are listed in viewData before
 * initViewAuto is called.
 */
package com.solralin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.db.DBImageUtil;
import com.db.DBVideoUtil;
import com.utils.UtilShowToast;

import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.util.UtilFoward;
import rainbow.util.UtilTitle;

public class ActivityClearCache extends BaseActivityRainbow {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each row starts with a view id. The two button rows share skin path 0 and differ only in
        // their color index.
        this.viewData = new Object[][]{new Object[]{Integer.valueOf(R.id.bt_1), AppSkin.clearCachePath[0], null, AppSkin.clearCacheColor[0], null, null, null, Boolean.valueOf(true), "5,5"}, new Object[]{Integer.valueOf(R.id.bt_2), AppSkin.clearCachePath[0], null, AppSkin.clearCacheColor[1], null, null, null, Boolean.valueOf(true), "5,5"}, new Object[]{Integer.valueOf(R.id.bt_move), AppSkin.clearCachePath[1]}};
        this.HorizontalId = new int[][]{new int[]{R.id.bt_1, R.id.bt_2, R.id.bt_1}};
        initViewAuto(R.layout.activity_clear_cache);
        UtilTitle.setLeftTopTitle(this, 8);
        this.viewCircle = (Button) findViewById(R.id.bt_move);
    }

    protected void onResume() {
        super.onResume();
        // Resets the global flag each time this screen comes to the front.
        UtilFoward.isShowClearCache = false;
    }

    public int getCircleBorderSize() {
        return 33;
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_1:
                // The image and video helpers are called with a null argument and codes 103 and
                // 104.
                DBImageUtil.controlDb(this, null, 103);
                DBVideoUtil.controlDb(this, null, 104);
                // Set only after both database calls return, so it is not set if either call
                // throws.
                AppData.isClearCache = true;
                UtilShowToast.showError(this, "清除完成");
                finish();
                return;
            case R.id.bt_2:
                finish();
                return;
            default:
                return;
        }
    }
}
