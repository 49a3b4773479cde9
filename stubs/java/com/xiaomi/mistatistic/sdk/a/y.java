package com.xiaomi.mistatistic.sdk.a;

/**
 * Stand-in for a class of the Xiaomi statistics SDK (analytics, outside code; its in-tree task classes in sdk.a name it):
 * the session manager.
 */
public class y {
}
