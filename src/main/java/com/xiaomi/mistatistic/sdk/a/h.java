/*
 * Fills g.a from the "device_id" value that t.a returns, with an empty default. When that value is
 * empty, g.a comes from g.a(context) and is written back under the same key.
 */
package com.xiaomi.mistatistic.sdk.a;

import android.content.Context;
import android.text.TextUtils;

class h implements e {
    private Context a;

    public h(Context context) {
        this.a = context;
    }

    @Override
    public void a() {
        String str = t.a(this.a, "device_id", "");
        if (TextUtils.isEmpty(str)) {
            g.a = g.a(this.a);
            t.b(this.a, "device_id", g.a);
            return;
        }
        g.a = str;
    }
}
