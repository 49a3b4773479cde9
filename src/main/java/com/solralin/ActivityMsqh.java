/*
 * Shows two skinned image choices with captions and restores focus to whichever one AppData.isSdQh
 * records. Moving focus updates that flag, so the choice outlives the activity.
 */
package com.solralin;

import android.os.Bundle;
import android.view.View;

import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.util.UtilTitle;

public class ActivityMsqh extends BaseActivityRainbow {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each row gives a view id, then skin paths or a caption colour. The array is assigned
        // before initViewAuto, so it is already set when the layout is built.
        viewData = new Object[][] {
                {
                        R.id.img_1,
                        AppSkin.msqhPath[0] + "," + AppSkin.msqhPath[1]
                },
                {
                    R.id.img_2,
                    AppSkin.msqhPath[0] + "," + AppSkin.msqhPath[1]
                },
                {
                    R.id.tv_1, null, null, AppSkin.msqhColor[0]
                },
                {
                    R.id.tv_2, null, null, AppSkin.msqhColor[1]
                }
        };
        initViewAuto(R.layout.activity_msqh);
        UtilTitle.setLeftTopTitle(this, 5);
        // The flag picks which image gets focus first: img_1 when true, img_2 otherwise.
        if (AppData.isSdQh) {
            findViewById(R.id.img_1).requestFocus();
        } else {
            findViewById(R.id.img_2).requestFocus();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getCircleBorderSize() {
        return 33;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        // Only img_1 writes the flag. Focus arriving sets it true, and focus leaving, to img_2 or
        // anywhere else, sets it false.
        if (v.getId() == R.id.img_1) {
            AppData.isSdQh = hasFocus;
        }
    }

}
