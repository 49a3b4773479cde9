/*
 * Writes to Android's log under the tag MI_STAT, but only once the static a() has been called.
 * Until then both instance a methods do nothing.
 */
package com.xiaomi.mistatistic.sdk.a;

import android.util.Log;

public class p {
    /**
     * Shared by every instance and never reset in this class, so once a() is called logging stays
     * on.
     */
    private static boolean a = false;

    public static void a() {
        a = true;
    }

    public void a(String message) {
        if (a) {
            Log.v("MI_STAT", message);
        }
    }

    public void a(String message, Throwable throwable) {
        if (a) {
            Log.e("MI_STAT", message, throwable);
        }
    }
}
