/*
 * Consumes every key event on its view by always returning true.
 */
package com.listener;

import android.view.KeyEvent;
import android.view.View;

public class OnKeyNotDo implements View.OnKeyListener {
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return true;
    }
}
