/*
 * Base full-screen dialog fragment that records when it is detached and turns swipes on its root
 * view into D-pad key events, so touch input can drive key-based navigation. The root view is
 * given this touch listener on each onResume.
 */
package rainbow.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dialog.BaseDialogFragment;
import com.thread.ThreadKeyEvent;

public class DialogRainbow extends BaseDialogFragment implements View.OnTouchListener
{

	public boolean isDetach = false;

	float[] positonDown = new float[2], positonUp = new float[2];

	float minPix = 50;

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Marks the fragment as visible to the user again after its state is saved.
		setUserVisibleHint(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);// 设置dialog全屏
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// viewCircle is made non-clickable so it does not take taps.
		if (viewCircle != null)
		{
			viewCircle.setClickable(false);
		}

		if (getView() != null)
		{
			getView().setOnTouchListener(this);
		}

	}

	@Override
	public void onStart()
	{
		// initDrawable runs before the superclass start logic.
		initDrawable();
		super.onStart();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		// Set after super.onDetach and never reset in this class.
		isDetach = true;
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public synchronized void onDestroy()
	{
		super.onDestroy();
	}

	// Turns a swipe into the matching D-pad key event
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			positonDown[0] = event.getX();
			positonDown[1] = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE)
		{

		} else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			positonUp[0] = event.getX();
			positonUp[1] = event.getY();
			// Distances are down minus up, so a positive disX means the finger moved left and a
			// positive disY means it moved up.
			float disX = positonDown[0] - positonUp[0], disY = positonDown[1] - positonUp[1];
			if (Math.abs(disX) > minPix || Math.abs(disY) > minPix)
			{

				int keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
				// Example: down (300,200) and up (100,220) give disX 200 and disY -20, so
				// DPAD_LEFT is sent. A tie goes to the vertical branch, and moves of 50 px or less
				// on both axes send nothing.
				if (Math.abs(disX) > Math.abs(disY))
				{
					if (disX > 0)
					{
						keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
					} else
					{
						keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
					}
				} else
				{
					if (disY > 0)
					{
						keyCode = KeyEvent.KEYCODE_DPAD_UP;
					} else
					{
						keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
					}
				}

				new ThreadKeyEvent(keyCode).start();
			}
		}
		// Returning true claims each gesture that reaches the root view, so the ACTION_UP needed
		// here is delivered.
		return true;
	}
}
