/*
 * Shows a skinned prompt over the player that lets the user open payment or skip it, with a toggle
 * marker whose state is saved in shared info under "skip_music". The factory puts musicType in the
 * arguments, and initView reads it to pick the skin. onClick passes the choice to the hosting
 * ActivityPlayer, saves the marker and closes the dialog.
 */
package rainbow.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solralin.ActivityPlayer;
import com.solralin.R;
import com.utils.UtilShare;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;

import rainbow.core.AppSkin;
import rainbow.util.UtilFoward;

public class DialogSkip extends DialogRainbow {

	/**
	 * initView fixes the slots: 0 background, 1 pay, 2 skip, 3 select button, 4 select marker;
	 * onClick and saveChoice read slot 4.
	 */
	View[] viewArray = null;
	int fontSize = 0;
	int musicType = 0;
	
	/**
	 * Keeps musicType in the arguments Bundle rather than in a field, so the framework restores it
	 * when it recreates the fragment.
	 */
	public static DialogSkip getDialogRainbow(final int musicType)
	{
		DialogSkip mDialogRainbow = new DialogSkip();
		Bundle bundle = new Bundle();
		bundle.putInt("musicType", musicType);
		mDialogRainbow.setArguments(bundle);
		return mDialogRainbow;
	}
	
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	 {
		  // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
		  // shows.
		  getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		  super.onCreateView(inflater, container, savedInstanceState);
		  initView();
		  return view;
	}
	 
	@Override
	public void initView(){
		super.initView();
		view = getActivity().getLayoutInflater().inflate(R.layout.dialog_skip, null);
		viewArray = new View[5];
		viewArray[0] = view.findViewById(R.id.img_bg);
		viewArray[1] = view.findViewById(R.id.bt_pay);
		viewArray[2] = view.findViewById(R.id.bt_skip);
		viewArray[3] = view.findViewById(R.id.bt_select);
		viewArray[4] = view.findViewById(R.id.img_select);
		
		musicType = getArguments().getInt("musicType");
		// Only 1 picks skipBgPath[0] and the btBgPath[1] pair; any other value, including 0 when
		// the argument is absent, uses skipBgPath[1] and btBgPath[2].
		if(musicType==1){
			setBitmap(viewArray[0],AppSkin.skipBgPath[0]);
			setBitmap(viewArray[1],new Object[]{AppSkin.btBgPath[0],AppSkin.btBgPath[1]});
			setBitmap(viewArray[2],new Object[]{AppSkin.btBgPath[0],AppSkin.btBgPath[1]});
			setBitmap(viewArray[3],new Object[]{AppSkin.btBgPath[0],AppSkin.btBgPath[1]});
		}else{
			setBitmap(viewArray[0],AppSkin.skipBgPath[1]);
			setBitmap(viewArray[1],new Object[]{AppSkin.btBgPath[0],AppSkin.btBgPath[2]});
			setBitmap(viewArray[2],new Object[]{AppSkin.btBgPath[0],AppSkin.btBgPath[2]});
			setBitmap(viewArray[3],new Object[]{AppSkin.btBgPath[0],AppSkin.btBgPath[2]});
		}
		setBitmap(viewArray[4],new Object[]{AppSkin.skipBgPath[2]});
		
		/* ui control  */
		fontSize = UtilTextView.getFixTextSize((int)(40*ValueStatic.bsHeight), 8*ValueStatic.bsHeight);
		((Button)viewArray[1]).setTextColor(Color.WHITE);
		((Button)viewArray[2]).setTextColor(Color.WHITE);
		((Button)viewArray[1]).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize+5*ValueStatic.bsHeight);
		((Button)viewArray[2]).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		
		viewArray[1].setOnClickListener(this);
		viewArray[2].setOnClickListener(this);
		viewArray[3].setOnClickListener(this);
		
		// Only the exact string "1" shows the marker; null, "0" or anything else leave the
		// layout's default visibility.
		String select = UtilShare.getInfo(getActivity(), "info_rainbow", "skip_music");
		if(select!=null&&select.equals("1"))
			viewArray[4].setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		UtilFoward.isShowSkip=false;
	}
	
	private void saveChoice(){
		// isShown also needs the view to be attached and every parent visible, so this must run
		// before dismiss, as onClick does.
		if(viewArray[4].isShown())
			UtilShare.setInfo(getActivity(), "info_rainbow", "skip_music", "1");
		else
			UtilShare.setInfo(getActivity(), "info_rainbow", "skip_music", "0");
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_pay:
			((ActivityPlayer)getActivity()).showPay();
			saveChoice();
			dismiss();
			break;
		case R.id.bt_skip:
			((ActivityPlayer)getActivity()).skipPay(viewArray[4].isShown());
			saveChoice();
			dismiss();
			break;
		case R.id.bt_select:
			if(viewArray[4].isShown())
				viewArray[4].setVisibility(View.GONE);
			else
				viewArray[4].setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
}
