/*
 * Animator listener that mirrors an animation's running state into an InterfaceWindow: the finish
 * flag is cleared on start and set on end.
 */
package rainbow.listener;

import android.animation.Animator;

import com.interfaces.InterfaceWindow;

public class AnimationSetListener implements Animator.AnimatorListener{
    InterfaceWindow mInterfaceWindow;
    public AnimationSetListener(InterfaceWindow mInterfaceWindow){
        this.mInterfaceWindow=mInterfaceWindow;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        mInterfaceWindow.setAnimationFinish(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mInterfaceWindow.setAnimationFinish(true);
    }

    /**
     * Cancel leaves the flag alone; under the Animator contract onAnimationEnd still follows a
     * cancel, which sets the flag back to true.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
