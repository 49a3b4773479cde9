/*
 * Shows a screen whose text view displays the app version, rebuilt by getformatVersion from the
 * package version string. Skin paths and a text color are set in viewData before initViewAuto is
 * called.
 */
package com.solralin;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.utils.UtilPackage;

import rainbow.core.AppSkin;
import rainbow.util.UtilTitle;

public class ActivityGych extends BaseActivityRainbow {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewData = new Object[][]{new Object[]{Integer.valueOf(R.id.rela_setting_container), AppSkin.mainPath[0]}, new Object[]{Integer.valueOf(R.id.img_1), AppSkin.gychPath[0]}, new Object[]{Integer.valueOf(R.id.tv_1), null, null, AppSkin.gychColor[0]}};
        initViewAuto(R.layout.activity_gych);
        UtilTitle.setLeftTopTitle(this, 10);
        ((TextView) findViewById(R.id.tv_1)).setText("版本" + getformatVersion(this) + "  ");
    }

    /**
     * Splits on literal dots and reparses each part as an int, which drops leading zeros: "1.02.3"
     * becomes "1.2.3". A non-numeric part ends the loop, and the parts already appended are kept,
     * so "1.2.beta" gives "1.2".
     */
    private String getformatVersion(Context context) {
        String version = UtilPackage.getVersion(context);
        StringBuffer sb = new StringBuffer();
        String[] arrayStr = version.split("\\.");
        int j = 0;
        try {
            for (; j < arrayStr.length; j++) {
                int number = Integer.parseInt(arrayStr[j]);
                if (j == 0) {
                    sb.append("" + number);
                } else {
                    sb.append("." + number);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    protected void onResume() {
        super.onResume();
    }

    public int getCircleBorderSize() {
        return 33;
    }
}
