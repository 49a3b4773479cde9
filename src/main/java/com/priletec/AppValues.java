/*
 * Stores and reads two string settings, the skin name and the web name, each in its own private
 * SharedPreferences file under a key with the same name. A getter returns the empty string until
 * its setter has run.
 */
package com.priletec;

import android.content.Context;

/**
 * 手机上独有的一些value
 */
public class AppValues {

    /**
     * 获取皮肤名
     *
     * @param context
     */
    public static String getSkin(Context context) {
        return context.getSharedPreferences("skin", Context.MODE_PRIVATE).getString(
                "skin", "");
    }

    /**
     * 设置皮肤名
     *
     * @param context
     * @param skinName
     */
    public static void setSkin(Context context, String skinName) {
        // commit() writes synchronously and blocks the caller until the value is stored; its
        // boolean result is ignored.
        context.getSharedPreferences("skin", Context.MODE_PRIVATE).edit()
                .putString("skin", skinName).commit();
    }

    /**
     * 获取web名
     *
     * @param context
     */
    public static String getWebs(Context context) {
        return context.getSharedPreferences("web", Context.MODE_PRIVATE).getString(
                "web", "");
    }

    /**
     * 设置web名
     *
     * @param context
     * @param webName
     */
    public static void setWebs(Context context, String webName) {
        context.getSharedPreferences("web", Context.MODE_PRIVATE).edit()
                .putString("web", webName).commit();
    }

}
