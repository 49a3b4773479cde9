package com.letv.tvos.paysdk.appmodule;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * the pay screen as its fragments see it.
 */
public interface PayActivityCallback {
}
