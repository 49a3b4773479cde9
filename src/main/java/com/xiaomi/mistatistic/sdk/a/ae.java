/*
 * Runs one e task that copies the given policy into c.b_3 and sets c.c to the interval or to -1.
 * It passes the policy to t.b under "upload_policy". For policy 4 only, it also passes the
 * interval under "upload_interval" and hands a new af and that interval to b.a().a.
 */
package com.xiaomi.mistatistic.sdk.a;

class ae implements e {
    final ac c;
    final long b_3;
    final int a;

    ae(ac config, int policy, long interval) {
        this.c = config;
        this.a = policy;
        this.b_3 = interval;
    }

    @Override
    public void a() {
        this.c.b_3 = this.a;
        // only policy 4 keeps an upload interval
        if (this.c.b_3 == 4) {
            this.c.c = this.b_3;
        } else {
            this.c.c = -1L;
        }
        t.b(a_2.a(), "upload_policy", this.c.b_3);
        if (this.c.b_3 == 4) {
            t.b(a_2.a(), "upload_interval", this.c.c);
            b.a().a(new af(this), this.c.c);
        }
    }
}
