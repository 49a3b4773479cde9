/*
 * Runs one e task that, when isExceptionCatcherEnabled() is true and
 * shouldExceptionUploadImmediately() is false, passes each item from a_2.b() to a_2.a, then calls
 * a_2.c().
 */
package com.xiaomi.mistatistic.sdk.a;

import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.util.Iterator;

class ah implements e {
    final ac a;

    ah(ac uploadConfig) {
        this.a = uploadConfig;
    }

    @Override
    public void a() {
        if (MiStatInterface.isExceptionCatcherEnabled() && !MiStatInterface.shouldExceptionUploadImmediately()) {
            Iterator iterator = com.xiaomi.mistatistic.sdk.a_2.b().iterator();
            while (iterator.hasNext()) {
                // Each item is cast to Throwable, so any item of another type throws
                // ClassCastException.
                com.xiaomi.mistatistic.sdk.a_2.a((Throwable) iterator.next());
            }
            com.xiaomi.mistatistic.sdk.a_2.c();
        }
    }
}
