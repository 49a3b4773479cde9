package com.xiaomi.mistatistic.sdk.a;

import com.xiaomi.mistatistic.sdk.b.f;

/**
 * Declares one method that takes an f and returns an f.
 */
public interface m {
    f a(f statEvent);
}
