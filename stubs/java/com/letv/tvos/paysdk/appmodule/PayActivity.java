package com.letv.tvos.paysdk.appmodule;

import android.app.Activity;

/**
 * Stand-in for a class of the Letv TV pay SDK (billing, outside code; the SDK files in the tree name it):
 * the SDK's pay screen. Nothing in the app opens it (only the SDK's PayLauncher names it).
 */
public class PayActivity extends Activity {
}
