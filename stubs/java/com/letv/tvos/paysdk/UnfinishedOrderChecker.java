package com.letv.tvos.paysdk;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * the unfinished-order checker.
 */
public class UnfinishedOrderChecker {
}
