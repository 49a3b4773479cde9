/*
 * Focus listener for views inside a grid item that hides the relative_bottom_info panel, found
 * three parents up, while the view holds focus. On focus loss it asks InterfaceFocusManager where
 * focus ended; unless it went to a different img_tag1 or img_tag2 view, the container two parents
 * up is hidden. In ActivityPlayer, items carrying a tag_bottom_txt tag then get the bottom panel
 * shown again.
 */
package rainbow.listener;

import android.view.View;

import com.interfaces.InterfaceFocusManager;
import com.solralin.ActivityPlayer;
import com.solralin.R;

public class OnFocusGridItem implements View.OnFocusChangeListener
{
    InterfaceFocusManager mInterfaceFocusManager;

    public OnFocusGridItem(InterfaceFocusManager mInterfaceFocusManager)
    {
        this.mInterfaceFocusManager = mInterfaceFocusManager;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Any non-null tag_bottom_txt value marks the item for this hide-and-restore handling; the
        // tag's value itself is never read.
        Object mObject = v.getTag(R.id.tag_bottom_txt);

        boolean isDismissBottom = false;
        if (mObject != null)
        {
            isDismissBottom = true;
        }
        // Looked up once for both branches; it is null when the ancestor has no
        // relative_bottom_info view, which the checks below allow for.
        View mBottomView = ((View) v.getParent().getParent().getParent()).findViewById(R.id.relative_bottom_info);
        if (hasFocus)
        {

            if (isDismissBottom)
            {
                ((View) v.getParent().getParent().getParent()).findViewById(R.id.relative_bottom_info).setVisibility(View.GONE);
            }
            if (mBottomView != null)
            {
                mBottomView.setVisibility(View.GONE);
            }

        } else
        {
            View endView = this.mInterfaceFocusManager.getEndFocus();
            if (endView != null)
            {
                int endViewId = endView.getId();

                // focus moving to another item's tag keeps the panel visible
                if ((endViewId == R.id.img_tag1 || endViewId == R.id.img_tag2) && endViewId != v.getId())
                {

                } else
                {
                    ((View) v.getParent().getParent()).setVisibility(View.GONE);
                    if(v.getContext() instanceof ActivityPlayer)
                    {
                        if (isDismissBottom && mBottomView != null)
                        {
                            mBottomView.setVisibility(View.VISIBLE);
                        }
                    }
                    
                }

            }

        }

    }

}
