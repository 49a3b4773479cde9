/*
 * Routes clicks on search keypad items to an InterfaceSearch, using the String stored under the
 * view's tag_search_item tag to choose between deleting, clearing or appending text.
 */
package rainbow.listener;

import android.view.View;

import com.solralin.R;

import rainbow.interfaces.InterfaceSearch;

/**
 * 搜索监听
 */
public class OnClickSearchItem implements View.OnClickListener
{
    InterfaceSearch mInterfaceSearch;

    public OnClickSearchItem(InterfaceSearch mInterfaceSearch)
    {
        this.mInterfaceSearch = mInterfaceSearch;
    }

    @Override
    public void onClick(View v)
    {
        // Views without a String under this tag are ignored, so untagged views attached to this
        // listener do nothing.
        Object mObject = v.getTag(R.id.tag_search_item);
        if (mObject != null && mObject instanceof String)
        {
            String key = (String) mObject;

            // Two reserved key strings map to delSearchStr and clearSearch; any other tag string
            // is appended as typed text.
            if(key.equals("回删"))
            {
                this.mInterfaceSearch.delSearchStr();
            }else if(key.equals("清空"))
            {
                this.mInterfaceSearch.clearSearch();
            }else
            {
                this.mInterfaceSearch.appendSearch(key);
            }
        }

    }

}
