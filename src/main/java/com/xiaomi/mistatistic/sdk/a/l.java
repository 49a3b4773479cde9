/*
 * Runs one e task. When a.a.b() is true and a.a.e() returns true, it clears the collection a.a.c
 * while holding that collection's lock. An IOException or JSONException is passed to p with an
 * empty message, so it is logged only when p's logging is on.
 */
package com.xiaomi.mistatistic.sdk.a;

import java.io.IOException;

import org.json.JSONException;

class l implements e {
    final k a;

    l(k statStore) {
        this.a = statStore;
    }

    @Override
    public void a() {
        if (this.a.a.b()) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                if (this.a.a.e()) {
                    synchronized (this.a.a.c) {
                        this.a.a.c.clear();
                    }
                }
            } catch (IOException e) {
                new p().a("", e);
            } catch (JSONException e2) {
                new p().a("", e2);
            }
        }
    }
}
