/*
 * Animation callback that acts only at the end, restoring full opacity on every view in the given
 * array; init and the per-frame step do nothing.
 */
package rainbow.listener;

import android.view.View;

import com.interfaces.InterfaceAnimationListener;

public class OnAnimationMusicLisener implements InterfaceAnimationListener {
    View[] viewArray;
    public OnAnimationMusicLisener(View[] viewArray){
       this.viewArray=viewArray;
    }

    @Override
    public void init() {

    }

    @Override
    public void applyTransformation(float interpolatedTime) {

    }

    @Override
    public void onEnd() {
        // A null array is skipped, but each element inside a non-null array has to be non-null.
        if(viewArray!=null){
            for(int i=0;i<viewArray.length;i++){
                viewArray[i].setAlpha(1.0f);
            }
        }
    }
}
