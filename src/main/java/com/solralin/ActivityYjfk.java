/*
 * Static screen with no handlers: an image taken from AppData.urlWeixin and two text views colored
 * from AppSkin.yjfkColor, set through viewData before initViewAuto runs.
 */
package com.solralin;

import android.os.Bundle;

import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.util.UtilTitle;

public class ActivityYjfk extends BaseActivityRainbow {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewData = new Object[][]{{R.id.img_weixin, AppData.urlWeixin},
                {R.id.tv_1, null, null, AppSkin.yjfkColor[0]},
                {R.id.tv_2, null, null, AppSkin.yjfkColor[1]},};
        initViewAuto(R.layout.activity_yjfk);
        UtilTitle.setLeftTopTitle(this, 6);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getCircleBorderSize() {
        return 33;
    }
}
