/*
 * Runs one e task that passes a_2.a(), "last_deactivate" and the current time to t.b.
 */
package com.xiaomi.mistatistic.sdk.a;

class ab implements e {
    final y a;

    ab(y sessionManager) {
        this.a = sessionManager;
    }

    @Override
    public void a() {
        t.b(a_2.a(), "last_deactivate", System.currentTimeMillis());
    }
}
