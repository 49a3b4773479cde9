/*
 * Focus listener for the two header buttons bt_1 and bt_2. Focus on bt_1 selects switch 1 and on
 * the other button switch 2; the focused image pair from AppSkin.dgt is applied and both buttons
 * become focusable. When focus leaves for any view other than these two, the opposite button is
 * made unfocusable and this one shows AppSkin.dgt[6], so focus coming back into the header lands
 * on the button just left.
 */
package rainbow.listener;

import android.view.View;
import android.view.ViewGroup;

import com.interfaces.InterfaceFocusManager;
import com.interfaces.InterfaceWindow;
import com.solralin.R;

import rainbow.core.AppSkin;
import rainbow.interfaces.InterfaceSwitch;

public class OnFocusMvListTitle implements View.OnFocusChangeListener
{
	InterfaceFocusManager mInterfaceFocusManager;

	InterfaceSwitch mInterfaceSwitch;

	InterfaceWindow mInterfaceWindow;

	public OnFocusMvListTitle(
			InterfaceWindow mInterfaceWindow,
			InterfaceSwitch mInterfaceSwitch,
			InterfaceFocusManager mInterfaceFocusManager)
	{
		this.mInterfaceFocusManager = mInterfaceFocusManager;

		this.mInterfaceSwitch = mInterfaceSwitch;

		this.mInterfaceWindow = mInterfaceWindow;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{

		if (hasFocus)
		{
			int swc = 1;

			if (v.getId() != R.id.bt_1)
			{
				swc = 2;
			}

			this.mInterfaceSwitch.switchSelect(swc);

			this.mInterfaceWindow.setBitmap(v,
					new Object[]
					{ AppSkin.dgt[2], AppSkin.dgt[4] });

			((ViewGroup) v.getParent()).findViewById(R.id.bt_1)
					.setFocusable(true);
			((ViewGroup) v.getParent()).findViewById(R.id.bt_2)
					.setFocusable(true);

		} else
		{

			// endFocusId stays 0 when no end focus is recorded, which counts as leaving the pair.
			int endFocusId = 0;
			View vEnd = mInterfaceFocusManager.getEndFocus();
			if (vEnd != null)
				endFocusId = vEnd.getId();

			if (endFocusId != R.id.bt_1 && endFocusId != R.id.bt_2)
			{
				// btId picks the button opposite v: leaving bt_1 disables bt_2, and leaving bt_2
				// disables bt_1.
				int btId = R.id.bt_1;
				if (v.getId() == R.id.bt_1)
				{

					btId = R.id.bt_2;
				}

				((ViewGroup) v.getParent()).findViewById(btId)
						.setFocusable(false);

				mInterfaceWindow.setBitmap(v, AppSkin.dgt[6]);
			}

		}
	}
}
