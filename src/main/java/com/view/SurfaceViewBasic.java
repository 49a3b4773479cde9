/*
 * Plays one video at a time through an Android MediaPlayer that draws onto this SurfaceView.
 * setVideoPath stores a URL string or a Uri and calls start(). start() only proceeds once
 * surfaceCreated has stored the holder. It rebuilds the player through initPlayer() and prepares
 * it asynchronously. onPrepared then sets isPrepared and starts playback. Until then, the query
 * and control methods (position, duration, seek, pause, track selection) return defaults or do
 * nothing. surfaceDestroyed clears the holder and tears the player down. Player callbacks are
 * forwarded to the optional listeners set through the setters.
 */
package com.view;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.ViewGroup;

import com.interfaces.InterfacePlayer;
import com.interfaces.InterfaceSurfaceView;
import com.listener.OnPreparePlayer;
import com.utils.UtilLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SurfaceViewBasic extends SurfaceViewBase implements SurfaceHolder.Callback,OnErrorListener, OnBufferingUpdateListener,
OnPreparedListener,OnCompletionListener,OnInfoListener, OnVideoSizeChangedListener,InterfacePlayer {
	
	/**
	 * Updated on every onBufferingUpdate and reset to 0 each time initPlayer builds a new player;
	 * getPercent returns it.
	 */
	private int mCurrentBufferPercentage;	
	SurfaceHolder.Callback mCallback;
	Integer playid = null;
	OnPreparePlayer mOnPreparePlayer = null;
	SurfaceHolder holder = null;
	
	/**
	 * Applied once in playerStart right after start(), then reset to 0; values of 0 or less never
	 * trigger a seek.
	 */
	int seekToPosition =0;	
	OnCompletionListener mCompletionListener = null;        
	MediaPlayer.OnErrorListener    onErrorListener = null;
	MediaPlayer.OnInfoListener     mOnInfoListener =null;
	OnPreparedListener     mOnPreparedListener =null;
	OnBufferingUpdateListener mOnBufferingUpdateListener = null;
	  
	boolean isExitPlayer = false;
	boolean isLoop = false;
	int mVideoWidth=0;
    int mVideoHeight=0;   
    /**
     * 0 means no session captured yet. The first player's session id is stored, and every later
     * player is given the same id, so the audio session survives restarts.
     */
    int audioSessionId = 0;
    /**
     * Takes precedence over uri: when non-null, start() parses it into uri and uses that.
     */
    String playUrl = null;
    
	public SurfaceViewBasic(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public SurfaceViewBasic(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public SurfaceViewBasic(Context context) {
		super(context);
		initView();
	}
	
	@Override
	public void setCallBack(Callback mSurfaceCall){
		this.mCallback = mSurfaceCall;
	}
	
	/**
	 * The flag is applied to the current player here and to each new player in initPlayer.
	 */
	public void setLoop(boolean isLoop){
		this.isLoop = isLoop;
		
		if(mpPlayer!=null)
		mpPlayer.setLooping(isLoop);
	}
	
	public void setOnPreparePlayer(OnPreparePlayer mOnPreparePlayer){
		this.mOnPreparePlayer = mOnPreparePlayer;
	}
	
	public void setCompletionListener(MediaPlayer.OnCompletionListener mCompletionListener){
		this.mCompletionListener = mCompletionListener;
	}
	
	
	public void setOnInfoListener(MediaPlayer.OnInfoListener mOnInfoListener){
		this.mOnInfoListener = mOnInfoListener;
	}
	
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener mOnPreparedListener){
		this.mOnPreparedListener = mOnPreparedListener;
	}
	
	/**
	 * Ignored before preparation; in that state onPrepared starts playback itself.
	 */
	@Override
	public void startPlay() {
		if(mpPlayer!=null&&isPrepared)
    	mpPlayer.start();
	}
	
	/**
	 * 初始化View
	 */
	private void initView() {
		// Registering this as the holder callback is what delivers the holder in surfaceCreated,
		// and start() refuses to run without it.
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		getHolder().addCallback(this);		
	}
	
	/**
	 * stop() is called only when prepared, because stopping a player that is idle or still
	 * preparing raises an illegal-state error. reset and release then free the native player.
	 * isPrepared is cleared so the getters fall back to their defaults.
	 */
	private void release() {
		UtilLog.LogPlayerInfo("release");
		System.out.println("SurfaceViewBasic   release");

		clearScreen();
		
		if (mpPlayer != null) {
			if(isPrepared)
			mpPlayer.stop();
			
			mpPlayer.reset();
			mpPlayer.release();
			mpPlayer=null;	
		}
		isPrepared = false;
	}
	
	private void clearSurface(Surface surface) {
	}

	public void clearScreen() {
		if(holder!=null){
		Surface mSurface = holder.getSurface();
		if(mSurface!=null){
			try {
				clearSurface(mSurface);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		}
	}
	
	private MediaPlayer getMediaPlayer(Context context) {
		MediaPlayer mediaplayer = new MediaPlayer();		
		return mediaplayer;
	}
	
	private MediaPlayer mpPlayer = null;
	private Uri uri = null;
	/**
	 * Tears down any previous player before creating a new one, so at most one MediaPlayer is
	 * held. It then registers this object for every player callback, so events pass through the
	 * overrides below before reaching outside listeners.
	 */
	private void initPlayer() {
		
		System.out.println("SurfaceViewBasic   initPlayer");
		Context context = getContext();		
		// Broadcasts a pause command to the music service so other audio stops before the video
		// starts.
		Intent i = new Intent("com.android.music.musicservicecommand");		
		i.putExtra("command", "pause");
		context.sendBroadcast(i);
		release();
		try {	
			UtilLog.LogPlayerInfo("initPlayer");
			mpPlayer = getMediaPlayer(context);
			mpPlayer.setOnBufferingUpdateListener(this);
			mCurrentBufferPercentage = 0;
			mpPlayer.setOnErrorListener(this);
			mpPlayer.setOnPreparedListener(this);
			mpPlayer.setOnVideoSizeChangedListener(this);
			mpPlayer.setOnCompletionListener(this);
			mpPlayer.setOnInfoListener(this);
			
			if(audioSessionId!=0){
				mpPlayer.setAudioSessionId(audioSessionId);
			}else{
				audioSessionId = mpPlayer.getAudioSessionId();
			}
			
			if(isLoop)
				mpPlayer.setLooping(isLoop);
			
		} catch (Exception ex) {
			ex.printStackTrace();
			UtilLog.LogPlayerInfo("Exception in initPlayer");
		}

	}
	//播发结束
    public void setOnCompleteListener(OnCompletionListener OnCompletionListener)
    {
        mCompletionListener=OnCompletionListener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener){
    	this.onErrorListener = onErrorListener;
    }
    
    //尺寸确定
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{		
		// The video size becomes the default size. For example, with a 1280x720 video, an
		// UNSPECIFIED spec yields 1280x720, while an EXACTLY or AT_MOST spec of 1920 yields 1920.
		// Without a player, the last stored sizes (initially 0) are used.
		if(mpPlayer!=null){
			mVideoWidth = mpPlayer.getVideoWidth();
			mVideoHeight = mpPlayer.getVideoHeight();
		}		
		int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
	    int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
	    setMeasuredDimension(width, height);	
	}

	/**
	 * 循环播放
	 */
    public void setLoop(){
		if(mpPlayer!=null)
		mpPlayer.setLooping(true);
	}   
  
    //停止
	@Override
	public synchronized void stopPlayback() {
		
		try {
			
			System.out.println("SurfaceViewBasic   stopPlayback");
			// Clearing uri after release means a later start() with no playUrl has nothing to play
			// and stops again.
			release();
			uri = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	//无用的方法
    public void setPromtText(String Text){
    
    }
    //停止
    public void exitPlayer() {
		stopPlayback();
	}
    
    //开启播发
    private void start() {
		
		// Without a surface holder the request is only logged; the stored playUrl or uri stays in
		// place.
		if(holder!=null){
    	try {			
    		UtilLog.LogPlayerInfo("player start...");
    		// Cleared before rebuilding so no method treats the new player as ready until
    		// onPrepared.
    		isPrepared = false;
        	initPlayer();
        	System.out.println("playUrl:"+playUrl);
        	if(playUrl!=null)		
        		uri = Uri.parse(playUrl);
        	
    		if(uri!=null){
    			// These headers are sent with the stream request: the connection is closed after
    			// the response, and the whole resource is requested from byte 0.
    			Map<String, String> mapHead = new HashMap<String, String>();
    			 mapHead.put("Connection", "close");
    		     mapHead.put("Range", "bytes=0-");
    			mpPlayer.setDataSource(getContext(),uri,mapHead);
            	mpPlayer.setDisplay(holder);  
            	mpPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            	mpPlayer.setScreenOnWhilePlaying(true);
            	// Returns immediately; playback continues in onPrepared once the source is ready.
            	mpPlayer.prepareAsync();
    		}else{
    			// With neither a URL nor a Uri, the freshly built player is released at once.
    			stopPlayback();
    		}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		}else{
			UtilLog.LogPlayerInfo("holder==null ");
		}
	}
    
    //设置音量大小
    public void setVolume(float left, float right) {
		
    	if(mpPlayer!=null){			
    		mpPlayer.setVolume(left, right);
    	}
	}
    
	@Override
	public void setVideoPath(String path) {		
		setVideoPath(path, false);
	}
	
    /**
     * Clearing uri forces start() to parse the new string. The autoStart argument is stored into
     * isLoop, which initPlayer then applies as looping.
     */
    public void setVideoPath(String path, final boolean autoStart)
    {
		if(path!=null){			
			playUrl = path;
			uri = null;
			this.isLoop = autoStart;
			start();
			
		}
        
    }
    
	/**
	 * Clearing playUrl keeps start() from replacing the given Uri with an older URL.
	 */
	public void setVideoPath(Uri path, final boolean autoStart)
	{
		if(path!=null){
			uri = path;
			playUrl = null;
			this.isLoop = autoStart;
			start();
		}
	   
	}
	
	/**
	 * The seek is issued after start(), using the pending position, and then the position is
	 * cleared so it is not applied again on the next preparation.
	 */
	private void playerStart(){
		mpPlayer.start();
        if(seekToPosition>0){
       	 mpPlayer.seekTo(seekToPosition);
       	 UtilLog.LogPlayerInfo("seekToPosition:"+seekToPosition);
       	seekToPosition =0;
        }
	}
	
	private boolean isPrepared = false;
	public boolean canPause() {
		return (mpPlayer != null)&&isPrepared;
	}
	
	@Override
	public void pause() {
		if(mpPlayer!=null && isPrepared ){
			if(mpPlayer.isPlaying())
					mpPlayer.pause();
		}
	}
	
	@Override
	public void seekTo(int msec) {
		try {
			if(isPrepared){
			if(mpPlayer!=null)
				mpPlayer.seekTo(msec);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder mholder) {
		UtilLog.LogPlayerInfo("surfaceCreated");
			// Stores the holder that start() and onPrepared depend on before notifying the outer
			// callback.
			this.holder = mholder;		
			this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			this.holder.addCallback(this);
   			if(mCallback!=null){
   				mCallback.surfaceCreated(mholder);
   			}
	}
	
	

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {		
		setHolderSize();		
		if(mCallback!=null){
   			mCallback.surfaceChanged(holder, format, width, height);
   		}
	}
	
	private void setHolderSize(){
	}
	
	/**
	 * Only the layout params change; the new size takes effect on the next layout pass.
	 */
	public void refreshSurfaceSize(int w , int h){
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width  = w;
		params.height = h;
		setLayoutParams(params);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		System.out.println("surfaceDestroyed===");
		UtilLog.LogPlayerInfo("surfaceDestroyed holder==null");		
		if(mCallback!=null){
   			mCallback.surfaceDestroyed(holder);
   		}
		// Clearing the holder first means that if a preparation finishes later, onPrepared
		// releases the player instead of starting it.
		this.holder = null;
		stopPlayback();
	}
	
	@Override
	public boolean isPrepared() {
		return (mpPlayer != null)&&isPrepared;
	}

	@Override
	public boolean isPlaying() {
		return (mpPlayer != null)&&isPrepared?mpPlayer.isPlaying():false;
	}	

	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		UtilLog.LogPlayerInfo("onError what="+what+",extra:"+extra);
		if(playid!=null) {
        }else {
        	if(uri == null){
        	}else{
        	}
        }
		// Returning false, which also happens when no listener is set, makes MediaPlayer go on to
		// call the completion callback.
		return onErrorListener!=null?onErrorListener.onError(mp, what, extra):false;
	}

	public int getPercent(){
		return mCurrentBufferPercentage;
	}
	

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if(mOnBufferingUpdateListener!=null)
		mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
		// Outside listeners are notified before the stored percentage is updated.
		mCurrentBufferPercentage = percent;		
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		try {
			UtilLog.LogPlayerInfo("onPrepared");
			// Marked prepared before starting, so the methods gated on isPrepared work for the
			// listeners called below.
			isPrepared = true;		
			if(holder!=null){
				playerStart();				
				if(getContext() instanceof InterfaceSurfaceView){
					((InterfaceSurfaceView)getContext()).prepared();
				}
				if(mOnPreparedListener!=null){
					mOnPreparedListener.onPrepared(mp);				
				}
			}else{
				System.out.println("SurfaceViewBasic   onPrepared");
				UtilLog.LogPlayerInfo("onPrepared ---- holder==null");
				// The surface is gone, so the prepared player is discarded rather than played.
				release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if(mCompletionListener!=null){
			mCompletionListener.onCompletion(mp);
        }
	}
	
    /**
     * Returns true only when the player is prepared and the call threw nothing; any failure is
     * printed and gives false.
     */
    public boolean selectTrack(int index){
    	try {
			if(mpPlayer!=null&&isPrepared){
				mpPlayer.selectTrack(index);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
    	return false;
    }
    
    public boolean deselectTrack(int index){
    	try {
			if(mpPlayer!=null&&isPrepared){
				mpPlayer.deselectTrack(index);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
    	return false;
    }

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return mOnInfoListener!=null?mOnInfoListener.onInfo(mp, what, extra):false;		
	}

	@Override
	public int getCurrentPosition() {
		// Reports 0 while no player is prepared, so callers can poll safely during loading.
		return mpPlayer != null&&isPrepared ? mpPlayer.getCurrentPosition() : 0;
	}

	@Override
	public int getDuration() {
		return mpPlayer != null&&isPrepared ? mpPlayer.getDuration() : 0;
	}		       

    /**
     * 
     * 改变视频尺寸
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    	setHolderSize();
	}

	/**
	 * Returns the raw player, which is null before the first start and after any release.
	 */
	public MediaPlayer getMediaPlayer(){
		return mpPlayer;
	}
}
