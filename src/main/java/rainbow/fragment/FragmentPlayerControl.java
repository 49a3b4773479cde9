/*
 * Builds and drives the on-screen control panel of the player, in a KTV layout (musicType 2) or an
 * MV layout (any other value). The panel has a row of icon buttons, a play-mode button and a
 * custom seek bar. onClick routes each button by its content description. Toggling buttons swap
 * that description, so it doubles as their state. updateProgress receives playback reports and
 * moves the bar and time labels. Dragging the bar sets isSeeked, which freezes those updates until
 * the delayed seekThread applies the seek and clears the flag.
 */
package rainbow.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beans.BitmapManager;
import com.solralin.ActivityPlayer;
import com.solralin.R;
import com.utils.JC;
import com.utils.UtilString;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;
import com.view.SeekBarMy;
import com.view.TextViewBase;

import rainbow.beans.BeanPlayer;
import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.interfaces.InterfacePlayerAction;
import rainbow.interfaces.InterfacePlayerKtvAction;
import rainbow.interfaces.InterfacePlayerMvAction;
import rainbow.interfaces.InterfacePlayerProgress;
import rainbow.thread.ThreadLogSender;
import rainbow.util.UtilLog;

public class FragmentPlayerControl extends FragmentRainbowBase implements InterfacePlayerProgress{
	public final static int VIEW_SEEKBAR=2;
	/**
	 * The mode button cycles ORDER, then SHUFFLE, then SINGLE, then back to ORDER, in onClick.
	 */
	public final static int PLAY_MODE_ORDER = 69905; // 播放模式，顺序播放
	public final static int PLAY_MODE_SHUFFLE = 69906; // 播放模式，随机播放
	public final static int PLAY_MODE_SINGLE = 69907; // 播放模式，单曲循环
	private SeekBarMy seekBarBase;
	private TextViewBase txtLeftPosition;
	private TextViewBase txtRightPosition;
	/**
	 * Set from the arguments and passed back to the activity's exitFragment when back is pressed.
	 */
	int viewResourceID;
	private final int BASE_WIDTH=150;
	private final int BASE_HEIGHT=70;
	private TextViewBase tvPlayMode;
	private InterfacePlayerAction mInterfacePlayerAction;
	View childView=null;
	TextView[] textArray=null;
	private int musicType=0;
	private int typePlayMode=PLAY_MODE_ORDER;
	BitmapDrawable mBitmapDrawable=null;
	String[] ktvStr={"重唱","伴唱","暂停","下一首","选歌","已点","麦克风"};
	String[] mvStr={"重播","下一首","暂停","我的歌单","收藏"};
	/**
	 * Icon pairs, two entries per button: button i uses indices 2i and 2i+1. Higher indices hold
	 * alternate icons for toggled states.
	 */
	Object[] arrayPath;
	/**
	 * Initial content descriptions, indexed like textArray; onClick dispatches on these strings.
	 */
	String[] arratStr;
	long seekTime=0;
	long mDuration = 0;
	/**
	 * True from a user drag until seekThread runs; while true, updateProgress leaves the bar and
	 * labels alone.
	 */
	boolean isSeeked=false;
	/**
	 * mSongId and mFlag come from setSeekLog; log calls are skipped unless both are non-empty.
	 */
	private String mSongId;
	private String mFlag;
	View relaControl=null;
	/**
	 * Use this factory so that onAttach finds its arguments; a fragment built without them makes
	 * getArguments() return null there.
	 */
	public static FragmentPlayerControl getInstance(int musicType,int viewResourceID){
		FragmentPlayerControl mFragmentPlayerControl=new FragmentPlayerControl();
		Bundle args = new Bundle();
		args.putInt("musicType", musicType);
		args.putInt("viewResourceID", viewResourceID);
		mFragmentPlayerControl.setArguments(args);
		return mFragmentPlayerControl;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.musicType=getArguments().getInt("musicType");
		this.viewResourceID=getArguments().getInt("viewResourceID");
		// Requires the host to be an ActivityPlayer; the cast fails for any other activity.
		mInterfacePlayerAction=((ActivityPlayer)getActivity()).getInterfacePlayerAction();
	}
	/**
	 * Holds the last report accepted by updateProgress, after its early returns; the seek log
	 * reads its position.
	 */
	BeanPlayer mBeanPlayer=null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		//布局和资源加载
		if(musicType==2){
			// The KTV layout has six buttons, since tv6 is a button here; the MV layout has five.
			textArray=new TextView[6];
			arrayPath=AppSkin.KtvControlPath;//KTV面板图标引用
			mView=inflater.inflate(R.layout.fragment_ktv_control, null);
			textArray[5]=(TextView) mView.findViewById(R.id.tv6);
			arratStr=ktvStr;
		}else{
			textArray=new TextView[5];
			mView=inflater.inflate(R.layout.fragment_mv_control, null);
			arratStr=mvStr;
			arrayPath=AppSkin.mvControlPath;
		}
		relaControl=mView.findViewById(R.id.rela_control);
		if(musicType==2){
			// KTV uses the first control background, every other type the second.
			setBitmap(relaControl, AppSkin.controlBg[0]);
		}else{
			setBitmap(relaControl, AppSkin.controlBg[1]);
		}
		
		textArray[0] = (TextView) mView.findViewById(R.id.tv1);
		textArray[1] = (TextView) mView.findViewById(R.id.tv2);
		textArray[2] = (TextView) mView.findViewById(R.id.tv3);
		textArray[3] = (TextView) mView.findViewById(R.id.tv4);
		textArray[4] = (TextView) mView.findViewById(R.id.tv5);
		// In the KTV layout tv6 is also textArray[5], so the loop below overwrites this
		// description and icon with the sixth KTV entry.
		tvPlayMode=(TextViewBase) mView.findViewById(R.id.tv6);
		tvPlayMode.setNextFocusDownId(R.id.seek_progress);
		tvPlayMode.setTextColor(Color.parseColor((String)AppSkin.playerColor[0]));
		int textSize1 = UtilTextView.getFixTextSize((int) (26 * ValueStatic.bsHeight), 0);
		tvPlayMode.setTextSize(0, textSize1);
		UtilTextView.setDrawable(this, tvPlayMode, (int) (BASE_WIDTH * ValueStatic.bsWidth), (int) (BASE_HEIGHT * ValueStatic.bsHeight), 
				new Object[]{R.drawable.play_mode_order_unfocused, R.drawable.play_mode_order_focused}, (int) (10 * ValueStatic.bsWidth),
				0);
		tvPlayMode.setContentDescription("播放模式");
		tvPlayMode.setOnClickListener(this);
		
		
		txtLeftPosition = (TextViewBase) mView.findViewById(R.id.tv_start_time);
		txtRightPosition = (TextViewBase) mView.findViewById(R.id.tv_duration_time);
		seekBarBase=(SeekBarMy) mView.findViewById(R.id.seek);
		seekBarBase.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			   
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags count; programmatic setProgress calls from initSeek or the
				// custom bar do not start a seek.
				if(fromUser){
					UtilLog.printLog("onProgressChanged========"+fromUser+"  "+mSongId+"  "+mFlag);
					if(!TextUtils.isEmpty(mSongId) && !TextUtils.isEmpty(mFlag) && mBeanPlayer!=null){
						// Logs the position from the last accepted report, i.e. where playback was
						// before this drag.
						ThreadLogSender.sendPlayerSeekLog(mSongId, mFlag, mBeanPlayer.getCurrentPosition() +"");	
					}
					isSeeked=true;
				    int current = seekBarBase.getProgress();
					final int max = seekBarBase.getMax();
				    // The int-times-long product is computed as a long. Example: progress 250 of
				    // max 1000 with mDuration 240000 gives 60000, in mDuration's units.
				    final long seekTime = current * mDuration / max;
					if(max!=0 && mDuration!=0)
					txtLeftPosition.setText(UtilString.generateTime(seekTime));
					// Passes the fraction 0..1 of the bar; 250 of 1000 gives 0.25.
					seekBarBase.updateProgress(progress/(float)seekBarBase.getMax());
					// Debounces the drag: each change cancels the pending seek and reschedules it
					// 500 ms later. Changes at 0, 200 and 400 ms produce one seek, at about 900
					// ms.
					getWindowActivity().getHandler().removeCallbacks(seekThread);
					getWindowActivity().getHandler().postDelayed(seekThread, 500);
					
				}
			}
		});
		BitmapManager bm=new BitmapManager(this);
		// The tiled bar background is built only for types 1 and 2; for other values
		// mBitmapDrawable stays null and setSeekBarInfo is never called.
		switch (musicType) {
		case 2:
			Bitmap bgControl=bm.decodeBitmapByPath(getActivity(), AppSkin.playerKtvPath[1].toString(), 0, 0, AppSkin.playerKtvPath[1].toString());
			mBitmapDrawable=new BitmapDrawable(bgControl);
			mBitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);  
			mBitmapDrawable.setTileModeY(Shader.TileMode.REPEAT);
			// When KTV seeking is disabled, the two-image array is replaced by the single
			// R.drawable.pic_null entry.
			if(AppData.isCanSeekKTV){
				seekBarBase.setSeekBarInfo(this, (int)(1013*ValueStatic.bsWidth), (int)(26*ValueStatic.bsWidth), 
					(int)(26*ValueStatic.bsHeight), new Object[]{AppSkin.playerKtvPath[2],AppSkin.playerKtvPath[3]},
					mBitmapDrawable, 0, (int)(7*ValueStatic.bsWidth), 
					AppSkin.playerKtvPath[4],(int)(13*ValueStatic.bsWidth)); 
			}else{
				seekBarBase.setSeekBarInfo(this, (int)(1013*ValueStatic.bsWidth), (int)(26*ValueStatic.bsWidth), 
						(int)(26*ValueStatic.bsHeight), new Object[]{R.drawable.pic_null},
						mBitmapDrawable, 0, (int)(7*ValueStatic.bsWidth), 
						AppSkin.playerKtvPath[4],(int)(13*ValueStatic.bsWidth)); 
			}
			break;
		case 1:
			Bitmap bgControlMv=bm.decodeBitmapByPath(getActivity(), AppSkin.playerKtvPath[5].toString(), 0, 0, AppSkin.playerKtvPath[5].toString());
			mBitmapDrawable=new BitmapDrawable(bgControlMv);
			
			mBitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);  
			mBitmapDrawable.setTileModeY(Shader.TileMode.REPEAT);
			if(AppData.isCanSeekMV){
				seekBarBase.setSeekBarInfo(this, (int)(1013*ValueStatic.bsWidth), (int)(26*ValueStatic.bsWidth), 
						(int)(26*ValueStatic.bsHeight), new Object[]{AppSkin.playerKtvPath[2],AppSkin.playerKtvPath[6]},
						mBitmapDrawable, 0, (int)(7*ValueStatic.bsWidth), 
						AppSkin.playerKtvPath[4],(int)(13*ValueStatic.bsWidth)); 
			}else{
				seekBarBase.setSeekBarInfo(this, (int)(1013*ValueStatic.bsWidth), (int)(26*ValueStatic.bsWidth), 
						(int)(26*ValueStatic.bsHeight), new Object[]{R.drawable.pic_null},
						mBitmapDrawable, 0, (int)(7*ValueStatic.bsWidth), 
						AppSkin.playerKtvPath[4],(int)(13*ValueStatic.bsWidth)); 
			}
			break;
		}
		
		//按钮赋引用
		int textSize = UtilTextView.getFixTextSize((int) (26 * ValueStatic.bsHeight), 0);
		// Each button gets its icon pair arrayPath[2i] and [2i+1]: KTV uses indices 0..11, MV
		// 0..9.
		for(int i=0;i<textArray.length;i++){
			textArray[i].setTextColor(Color.parseColor((String)AppSkin.playerColor[0]));
			textArray[i].setTextSize(0, textSize);
			UtilTextView.setDrawable(this, textArray[i], (int)(BASE_WIDTH*ValueStatic.bsWidth), (int)(BASE_HEIGHT*ValueStatic.bsHeight), new Object[]{arrayPath[i*2],arrayPath[i*2+1]}, (int) (10 * ValueStatic.bsWidth),0);
			textArray[i].setContentDescription(arratStr[i]);
			textArray[i].setOnClickListener(this);
			textArray[i].setNextFocusDownId(R.id.seek_progress);
			// Wraps horizontal focus: right from the last button goes to the first, and left from
			// the first goes to the last.
			if(i==textArray.length-1){
				textArray[i].setNextFocusRightId(textArray[0].getId());
			}else if(i==0){
				textArray[0].setNextFocusLeftId(textArray[textArray.length-1].getId());
			}
		}
		// Runs after the loop so the focused button already has its icon and listener.
		setFocus();
		return mView;	
	}
	
	@Override
	public void setJC(int type, JC mJC) {
		super.setJC(type, mJC);
	}
	@Override
	public void onDetach() {
		super.onDetach();
		// Frees the bitmap decoded in onCreateView; there is nothing to free when musicType was
		// neither 1 nor 2.
		if(mBitmapDrawable!=null){
			Bitmap mBitmap=mBitmapDrawable.getBitmap();
			mBitmap.recycle();
		}
	}
	
	/**
	 * Syncs the play/pause button (index 2) with the player. If it is not playing, it also calls
	 * pause(true) and shows the play icon, matching the state the 暂停 and 播放 branches of onClick
	 * leave behind.
	 */
	public void initState(){
		if(mInterfacePlayerAction!=null){
			if(mInterfacePlayerAction.isPlaying()){
				textArray[2].setContentDescription("暂停");
				if(musicType==2){
					UtilTextView.setDrawable(this, textArray[2], (int)(BASE_WIDTH*ValueStatic.bsWidth), (int)(BASE_HEIGHT*ValueStatic.bsHeight), new Object[]{arrayPath[4],arrayPath[5]}, 0);
				}else{
					UtilTextView.setDrawable(this, textArray[2], (int)(BASE_WIDTH*ValueStatic.bsWidth), (int)(BASE_HEIGHT*ValueStatic.bsHeight), new Object[]{AppSkin.mvControlPath[4],AppSkin.mvControlPath[5]}, 0);
				}
			}else{
				mInterfacePlayerAction.pause(true);
				textArray[2].setContentDescription("播放");
				if(musicType==2){
					UtilTextView.setDrawable(this, textArray[2], (int)(BASE_WIDTH*ValueStatic.bsWidth), (int)(BASE_HEIGHT*ValueStatic.bsHeight), new Object[]{AppSkin.KtvControlPath[16],arrayPath[17]}, 0);
				}else{
					UtilTextView.setDrawable(this, textArray[2], (int)(BASE_WIDTH*ValueStatic.bsWidth), (int)(BASE_HEIGHT*ValueStatic.bsHeight), new Object[]{AppSkin.mvControlPath[10],AppSkin.mvControlPath[11]}, 0);
				}
			}
		}
	}
	
	public void setFocus(){
		// Index 2 is the play/pause button in both layouts.
		textArray[2].requestFocus();
	}
	
	public void setFocus(int viewId){
		switch (viewId) {
		case VIEW_SEEKBAR:
			// Only VIEW_SEEKBAR is handled; other ids do nothing.
			if(seekBarBase.getSeekBar()!=null)
			seekBarBase.getSeekBar().requestFocus();
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Dispatch is by the current content description, not the view id, so a toggled button
		// reaches the opposite branch on its next click.
		String text = v.getContentDescription().toString();
		UtilLog.printLog("onClick text:" + text);
		if(text.equals("重唱") || text.equals("重播")){
			mInterfacePlayerAction.rePlay();
		}else if(text.equals("伴唱")){
			//伴唱
			((InterfacePlayerKtvAction)mInterfacePlayerAction).setYbz(true);
			v.setContentDescription("原唱");
			if(!TextUtils.isEmpty(mSongId) && !TextUtils.isEmpty(mFlag)){
				ThreadLogSender.sendPlayerYCLog(mSongId, mFlag);				
			}
			// Shows the alternate icon pair at 14/15 on button 1; the 原唱 branch restores its
			// original pair 2/3.
			UtilTextView.setDrawable(this, textArray[1], (int)(BASE_WIDTH*ValueStatic.bsWidth), (int)(BASE_HEIGHT*ValueStatic.bsHeight), new Object[]{AppSkin.KtvControlPath[14],arrayPath[15]}, 0);
		}else if(text.equals("原唱")){
			//原唱
			((InterfacePlayerKtvAction)mInterfacePlayerAction).setYbz(false);
			v.setContentDescription("伴唱");
			if(!TextUtils.isEmpty(mSongId) && !TextUtils.isEmpty(mFlag)){
				ThreadLogSender.sendPlayerBCLog(mSongId, mFlag);				
			}
			UtilTextView.setDrawable(this, textArray[1], (int)(BASE_WIDTH*ValueStatic.bsWidth), (int)(BASE_HEIGHT*ValueStatic.bsHeight), new Object[]{arrayPath[2],arrayPath[3]}, 0);
		}else if(text.equals("暂停")){
			//暂停
			mInterfacePlayerAction.pause(true);
			v.setContentDescription("播放");
			if(musicType==2){
				UtilTextView.setDrawable(this, textArray[2], (int)(BASE_WIDTH*ValueStatic.bsWidth), (int)(BASE_HEIGHT*ValueStatic.bsHeight), new Object[]{AppSkin.KtvControlPath[16],arrayPath[17]}, 0);
			}else{
				UtilTextView.setDrawable(this, textArray[2], (int)(BASE_WIDTH*ValueStatic.bsWidth), (int)(BASE_HEIGHT*ValueStatic.bsHeight), new Object[]{AppSkin.mvControlPath[10],AppSkin.mvControlPath[11]}, 0);
			}
			
		}else if(text.equals("播放")){
			//播放
			mInterfacePlayerAction.start();
			v.setContentDescription("暂停");
			if(musicType==2){
				UtilTextView.setDrawable(this, textArray[2], (int)(BASE_WIDTH*ValueStatic.bsWidth), (int)(BASE_HEIGHT*ValueStatic.bsHeight), new Object[]{arrayPath[4],arrayPath[5]}, 0);
			}else{
				UtilTextView.setDrawable(this, textArray[2], (int)(BASE_WIDTH*ValueStatic.bsWidth), (int)(BASE_HEIGHT*ValueStatic.bsHeight), new Object[]{AppSkin.mvControlPath[4],AppSkin.mvControlPath[5]}, 0);
			}
		}else if(text.equals("下一首")){
			//下一首
			mInterfacePlayerAction.next(true);
		}else if(text.equals("选歌")){
			//选歌，弹出选歌列表
			((InterfacePlayerKtvAction)mInterfacePlayerAction).showXg();
		}else if(text.equals("已点")){
			//已点，弹出已点列表
			((InterfacePlayerKtvAction)mInterfacePlayerAction).showYd();
		}else if(text.equals("我的歌单")){
			//我的歌单
			((InterfacePlayerMvAction)mInterfacePlayerAction).showBflb();
		}else if(text.equals("收藏")){
			if(!TextUtils.isEmpty(mSongId) && !TextUtils.isEmpty(mFlag)){
				ThreadLogSender.sendCollectLog(mSongId, mFlag);				
			}
			((InterfacePlayerMvAction)mInterfacePlayerAction).setCollect(true);
		}else if(text.equals("已收藏")){
			if(!TextUtils.isEmpty(mSongId) && !TextUtils.isEmpty(mFlag)){
				ThreadLogSender.sendCancelCollectLog(mSongId, mFlag);				
			}
			((InterfacePlayerMvAction)mInterfacePlayerAction).setCollect(false);
		}else if(text.equals("播放模式")){
			switch (typePlayMode) {
			case PLAY_MODE_ORDER:
				// The literals equal PLAY_MODE_SHUFFLE, PLAY_MODE_SINGLE and PLAY_MODE_ORDER in
				// turn. Each case stores the next mode and shows its icon.
				setTypePlayMode(69906);
				UtilTextView.setDrawable(this, tvPlayMode, (int) (BASE_WIDTH * ValueStatic.bsWidth), (int) (BASE_HEIGHT * ValueStatic.bsHeight), 
						new Object[]{R.drawable.play_mode_shuffle_unfocused, R.drawable.play_mode_shuffle_focused}, (int) (10 * ValueStatic.bsWidth),
						0);
				break;
			case PLAY_MODE_SHUFFLE:
				setTypePlayMode(69907);
				UtilTextView.setDrawable(this, tvPlayMode, (int) (BASE_WIDTH * ValueStatic.bsWidth), (int) (BASE_HEIGHT * ValueStatic.bsHeight), 
						new Object[]{R.drawable.play_mode_single_unfocused, R.drawable.play_mode_single_focused}, (int) (10 * ValueStatic.bsWidth),
						0);
				break;
			case PLAY_MODE_SINGLE:
				setTypePlayMode(69905);
				UtilTextView.setDrawable(this, tvPlayMode, (int) (BASE_WIDTH * ValueStatic.bsWidth), (int) (BASE_HEIGHT * ValueStatic.bsHeight), 
						new Object[]{R.drawable.play_mode_order_unfocused, R.drawable.play_mode_order_focused}, (int) (10 * ValueStatic.bsWidth),
						0);
				break;
			}
			((ActivityPlayer)getActivity()).updateNextSongName();
		}
	}
	
	/**
	 * Marks button 4 as collected, so the next click takes the 已收藏 branch; onDelCollect reverses
	 * it.
	 */
	public void onCollect(){
		textArray[4].setContentDescription("已收藏");
		UtilTextView.setDrawable(this, textArray[4], (int)(BASE_WIDTH*ValueStatic.bsWidth), (int)(BASE_HEIGHT*ValueStatic.bsHeight), new Object[]{AppSkin.mvControlPath[12],AppSkin.mvControlPath[13]}, 0);
	}
	
	public void onDelCollect(){
		textArray[4].setContentDescription("收藏");
		UtilTextView.setDrawable(this, textArray[4], (int)(BASE_WIDTH*ValueStatic.bsWidth), (int)(BASE_HEIGHT*ValueStatic.bsHeight), new Object[]{AppSkin.mvControlPath[8],AppSkin.mvControlPath[9]}, 0);
	}
	

	@Override
	public boolean onBackClcik() {
		return ((ActivityPlayer)getActivity()).exitFragment(viewResourceID);
	}
	
	@Override
	public void initSeek() {
		// Resets both the drawn fraction of the custom bar and the SeekBar progress, then the
		// elapsed-time label.
		seekBarBase.updateProgress(0);
		seekBarBase.setProgress(0);
		txtLeftPosition.setText(UtilString.generateTime(0));
	}
	
	/**
	 * 拖拽进度条
	 */ 
	Thread seekThread=new Thread(){
		public void run() {
			int current = seekBarBase.getProgress();
			final int max = seekBarBase.getMax();
			if(max!=0 && mDuration !=0){
				final long seekTime = current * mDuration / max;
				if(mInterfacePlayerAction!=null){
					// Dragging to the very end moves to the next song instead of seeking.
					// pause(false) and setPaused(false) run before next(false).
					if(current==max){
						mInterfacePlayerAction.pause(false);
						mInterfacePlayerAction.setPaused(false);
						mInterfacePlayerAction.next(false);
					}else{
						mInterfacePlayerAction.seek((int) seekTime);						
					}
				}
			}
			// Cleared even when the seek is skipped because max or mDuration is zero, so progress
			// updates always resume.
			isSeeked=false;
		};
	};
	@Override
	public void updateProgress(BeanPlayer mBeanPlayer) {
		if(mInterfacePlayerAction==null){  
			return;
		}
		
		if(!mInterfacePlayerAction.isPrepared()){
			return;
		}
		
		// A zero duration means nothing can be scaled yet, so the report is dropped.
		if(mBeanPlayer.getDuration()==0){
			return;
		}
				
		// Compares against the field seekTime; the locals named seekTime in this class shadow it
		// and do not change it.
		if(mBeanPlayer.getCurrentTime()<seekTime){
			return;
		}
		
		this.mBeanPlayer=mBeanPlayer;
	
		int current = seekBarBase.getProgress();
		final int max = seekBarBase.getMax();
		if(max==0){
			return;
		}
		if(isSeeked){
			return;
		}
		
		// The bar's current position converted to time with the previous mDuration; on the first
		// report mDuration is 0, so this is 0.
		final long seekTime = current * mDuration / max;
		long position = mBeanPlayer.getCurrentPosition();
		long duration = mBeanPlayer.getDuration();
		if (duration <= 0) {
			return;
		}
		final float currentPosition = (float) position / duration;
	
		// Keeps the bar from sliding back while the player catches up. Bar at 500/1000 with
		// duration 200000 gives 100000: a report at 95000 leaves it, one at 101000 moves it to
		// 0.505.
		if(position==0 || position>seekTime){
			seekBarBase.updateProgress(currentPosition);
		}
		// Updated after use, so the next report scales by this duration; seekThread also reads it.
		mDuration = duration;
		txtLeftPosition.setText(UtilString.generateTime(position));
		txtRightPosition.setText(UtilString.generateTime(mDuration));
	
	}

	public BeanPlayer getBeanPlayer(){
		return mBeanPlayer;
	}
	
	/**
	 * Identifiers attached to the seek, accompaniment-toggle and collect logs sent from this
	 * panel.
	 */
	public void setSeekLog(String songId,String flag){
		this.mSongId=songId;
		this.mFlag=flag;
	}
	
	public int getTypePlayMode() {
		return typePlayMode;
	}

	/**
	 * Stores the mode only; the icon is updated by the caller in onClick.
	 */
	public void setTypePlayMode(int typePlayMode) {
		this.typePlayMode = typePlayMode;
	}
}
