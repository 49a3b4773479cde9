/*
 * Focus listener for index navigation views. When a view gains focus, it becomes fully opaque, the
 * pager moves to the page derived from the view ID, and MainActivity updates its navigation state.
 */
package rainbow.interfaces;

import android.view.View;

import com.solralin.MainActivity;

import rainbow.core.AppData;

public class OnFocusIndexNavigation implements View.OnFocusChangeListener{
    InterfacePager mInterfacePager;
    public OnFocusIndexNavigation(InterfacePager mInterfacePager){
        this.mInterfacePager=mInterfacePager;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing, so the alpha is not reset here.
        if (hasFocus){
            v.setAlpha(1.0f);
            // The page is the view ID minus AppData.indexNavigationStartID; for example, start 100
            // and view 102 give page 2. Navigation view IDs therefore have to run consecutively
            // from the start ID.
            int pageIndex= v.getId()- AppData.indexNavigationStartID;
            // The calls after this one cast the pager to MainActivity, so the pager passed in has
            // to be a MainActivity or focus throws ClassCastException.
            mInterfacePager.setCurrentPage(pageIndex);
            ((MainActivity)mInterfacePager).setUnSelectState();
            ((MainActivity)mInterfacePager).onNavigationFocus();
            ((MainActivity)mInterfacePager).setNavigationTrayVisible(View.VISIBLE);
        }
    }
}
