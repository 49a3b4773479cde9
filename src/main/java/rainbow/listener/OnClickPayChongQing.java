/*
 * Click listener with an empty onClick, so clicks on it have no effect.
 */
package rainbow.listener;

import android.view.View;

public class OnClickPayChongQing implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
