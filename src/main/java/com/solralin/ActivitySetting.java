/*
 * Builds a settings menu of image tiles whose layout and click actions depend on
 * AppData.isMvVersion: with the flag set, five tiles take settingPath entries 1 to 5 and img5_bg
 * is hidden; otherwise six tiles take entries 0 to 5. onCreate fills viewData and HorizontalId
 * before initViewAuto inflates activity_setting, and onClick then maps each tile id to a
 * UtilFoward screen.
 */
package com.solralin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.util.UtilFoward;
import rainbow.util.UtilTitle;

public class ActivitySetting extends BaseActivityRainbow {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In this mode settingPath[0] gets no row and img5_bg gets no skin row, which matches
        // onClick here, where the showMsqh entry is absent and every action sits one tile earlier.
        if (AppData.isMvVersion) {
            viewData = new Object[][]{

                    {R.id.img0_bg, AppSkin.settingPath[1], null, null, null, null, null, true, "10,10"},
                    {R.id.img1_bg, AppSkin.settingPath[2], null, null, null, null, null, true, "10,10"},
                    {R.id.img2_bg, AppSkin.settingPath[3], null, null, null, null, null, true, "10,10"},
                    {R.id.img3_bg, AppSkin.settingPath[4], null, null, null, null, null, true, "10,10"},
                    {R.id.img4_bg, AppSkin.settingPath[5], null, null, null, null, null, true, "10,10"},
                    {R.id.bt_move, AppSkin.PIC_CIRCLE[0]},

            };

        } else {
            viewData = new Object[][]{

                    {R.id.img0_bg, AppSkin.settingPath[0], null, null, null, null, null, true, "10,10"},
                    {R.id.img1_bg, AppSkin.settingPath[1], null, null, null, null, null, true, "10,10"},
                    {R.id.img2_bg, AppSkin.settingPath[2], null, null, null, null, null, true, "10,10"},
                    {R.id.img3_bg, AppSkin.settingPath[3], null, null, null, null, null, true, "10,10"},
                    {R.id.img4_bg, AppSkin.settingPath[4], null, null, null, null, null, true, "10,10"},
                    {R.id.img5_bg, AppSkin.settingPath[5], null, null, null, null, null, true, "10,10"},
                    {R.id.bt_move, AppSkin.PIC_CIRCLE[0]},

            };

        }

        // One row of tile ids, the same in both modes; it lists img5_bg even when that tile is
        // hidden, and img0_bg appears both first and last.
        HorizontalId = new int[][]{
                {R.id.img0_bg, R.id.img1_bg, R.id.img2_bg, R.id.img3_bg, R.id.img4_bg, R.id.img5_bg, R.id.img0_bg}};

        // Called only after viewData and HorizontalId have been assigned above.
        initViewAuto(R.layout.activity_setting);
        UtilTitle.setLeftTopTitle(this, 1);

        setRecycle(false);

        // Stored in the superclass field viewCircle, which BaseActivityRainbow.onResume makes
        // non-clickable on every resume.
        viewCircle = (Button) findViewById(R.id.bt_move);

        // Hidden after inflation because this mode gives img5_bg no viewData row and no action in
        // onClick.
        if(AppData.isMvVersion)
        {
            findViewById(R.id.img5_bg).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fixed value of 33, the same as ActivityUpdate and ActivityYjfk return.
     */
    @Override
    public int getCircleBorderSize() {
        return 33;
    }

    @Override
    public void onClick(View v) {
        // The same view id opens a different screen in each mode: for example, img1_bg calls
        // showHistoryMsg when isMvVersion is set but showYjfk otherwise. Ids missing from a
        // switch, such as bt_move, do nothing, and unlike ActivityShop this override never calls
        // super.onClick.
        if (AppData.isMvVersion) {
            switch (v.getId()) {
                case R.id.img0_bg: {
                    UtilFoward.showYjfk(this);

                }
                break;
                case R.id.img1_bg: {
                    UtilFoward.showHistoryMsg(this);
                }
                break;
                case R.id.img2_bg: {
                    UtilFoward.showClearCache(this);
                }
                break;
                case R.id.img3_bg: {
                    UtilFoward.showRjsj(this);

                }
                break;
                case R.id.img4_bg: {
                    UtilFoward.showGych(this);
                }
                break;
            }
        }else{
            switch (v.getId()) {
                case R.id.img0_bg: {
                    // This is the only action that is given getWindowActivity() rather than this.
                    UtilFoward.showMsqh(getWindowActivity());
                }
                break;
                case R.id.img1_bg: {
                    UtilFoward.showYjfk(this);

                }
                break;
                case R.id.img2_bg: {
                    UtilFoward.showHistoryMsg(this);
                }
                break;
                case R.id.img3_bg: {
                    UtilFoward.showClearCache(this);
                }
                break;
                case R.id.img4_bg: {
                    UtilFoward.showRjsj(this);
                }
                break;
                case R.id.img5_bg: {
                    UtilFoward.showGych(this);
                }
                break;
            }
        }
    }

}
