/*
 * Shows a panel of six image tiles over a skinned background. Each tile click becomes one call on
 * the InterfaceDgtAction that the hosting ActivityPlayer supplies in onAttach. initView builds the
 * view and gives every tile this fragment as its window, a circle and the onClick listener. Focus
 * survives leaving and returning: onExit stores the focused view, backToTop gives focus back to
 * it, and loadData forgets it. Back presses are passed to the activity with the layout resource ID
 * read from the arguments.
 */
package rainbow.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.solralin.ActivityPlayer;
import com.solralin.R;
import com.view.ImageViewBase;

import rainbow.core.AppSkin;
import rainbow.interfaces.InterfaceDgtAction;
import rainbow.listener.InterfacePlayerData;

public class FragmentPlayerDgt extends FragmentRainbowBase implements InterfacePlayerData {

	int viewResourceID;

	ImageViewBase[] imgArray = new ImageViewBase[6];

	/**
	 * Stores the ID in the arguments bundle so onAttach can read it back; a fragment created
	 * without this factory has no arguments and onAttach fails.
	 */
	public static FragmentPlayerDgt getInstance(int viewResourceID) {

		FragmentPlayerDgt mFragmentPlayerDgt = new FragmentPlayerDgt();
		Bundle args = new Bundle();
		args.putInt("viewResourceID", viewResourceID);
		mFragmentPlayerDgt.setArguments(args);
		return mFragmentPlayerDgt;
	}

	InterfaceDgtAction mInterfaceDgtAction = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		viewResourceID = getArguments().getInt("viewResourceID");
		// The host must be an ActivityPlayer, or this cast throws.
		mInterfaceDgtAction = ((ActivityPlayer)getActivity()).getInterfaceDgtAction();
	}

	@Override
	public void initView() {
		mView = getActivity().getLayoutInflater().inflate(R.layout.fragment_dgt,
				null);
		View viewBg = mView.findViewById(R.id.img_dgt_bg);
		imgArray[0] = (ImageViewBase)mView.findViewById(R.id.img_dgt_1);
		imgArray[1] = (ImageViewBase)mView.findViewById(R.id.img_dgt_2);
		imgArray[2] = (ImageViewBase)mView.findViewById(R.id.img_dgt_3);
		imgArray[3] = (ImageViewBase)mView.findViewById(R.id.img_dgt_4);
		imgArray[4] = (ImageViewBase)mView.findViewById(R.id.img_dgt_5);
		imgArray[5] = (ImageViewBase)mView.findViewById(R.id.img_dgt_6);
		viewCircle = mView.findViewById(R.id.bt_move);
		setBitmap(viewCircle, AppSkin.PIC_CIRCLE[1]);
		setBitmap(viewBg, AppSkin.dgt[0]);

		for (int i = 0; i < imgArray.length; i++) {
			imgArray[i].setWindow(this);
			imgArray[i].setShowCircle();
			imgArray[i].setOnClickListener(this);
		}
	}

	/**
	 * tag is an index into imgArray, so only 0 to 5 are valid, with tile img_dgt_1 at index 0.
	 */
	public void requestFocusByTag(int tag) {
		imgArray[tag].requestFocus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_dgt_1:
			mInterfaceDgtAction.showRmtj();
			break;
		case R.id.img_dgt_2:
			mInterfaceDgtAction.showYd(2);
			break;
		case R.id.img_dgt_3:
			mInterfaceDgtAction.showYc(1);
			break;
		case R.id.img_dgt_4:
			mInterfaceDgtAction.showFlxg();
			break;
		case R.id.img_dgt_5:
			mInterfaceDgtAction.showMxxg();
			break;
		case R.id.img_dgt_6:
			mInterfaceDgtAction.showPyxg();
			break;
		}
	}

	@Override
	public int getCircleBorderSize() {
		return 33;
	}

	@Override
	public void loadData() {
		lastFocusView = null;
	}

	@Override
	public boolean onBackClcik() {
		// only handle back while this fragment and its container are visible
		if (mView.isShown() && ((View) mView.getParent()).isShown()) {
			return ((ActivityPlayer) getActivity()).exitFragment(viewResourceID);
		}
		return false;
	}

	@Override
	public void backToTop() {
		// Nothing is restored when onExit found no focused view or loadData has cleared it since.
		if (lastFocusView != null) {
			lastFocusView.requestFocus();
		}
	}

	View lastFocusView = null;

	@Override
	public void onExit() {
		lastFocusView = mView.findFocus();
	}
}
