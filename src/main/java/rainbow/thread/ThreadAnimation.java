/*
 * Calls start on an AnimationDrawable from a separate thread.
 */
package rainbow.thread;

import android.graphics.drawable.AnimationDrawable;

public class ThreadAnimation extends Thread
{
	AnimationDrawable animation;

	public ThreadAnimation(AnimationDrawable animation)
	{
		this.animation = animation;
	}

	@Override
	public void run()
	{
		super.run();
		animation.start();
	}

}
