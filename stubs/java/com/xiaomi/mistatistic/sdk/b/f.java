package com.xiaomi.mistatistic.sdk.b;

/**
 * Stand-in for the Xiaomi statistics SDK's event type (analytics, outside code; named by the
 * in-tree sdk.a.m).
 */
public class f {
}
