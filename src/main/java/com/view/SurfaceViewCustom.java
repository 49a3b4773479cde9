/*
 * Plays a video URL with a MediaPlayer onto this surface view and forwards the player's callbacks
 * to listeners the caller registers. Playback begins only once both a URL (setDataAndPlay) and a
 * surface holder (surfaceCreated) exist, whichever arrives second. start builds a fresh player,
 * prepares it asynchronously, and onPrepared starts it and notifies the host context and listener.
 * The global ValueStatic.isPlayerPlaying flag is kept in step by start, pause, startPlay and stop,
 * and stopPlayback releases the player and clears the URL.
 */
package com.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;

import com.interfaces.InterfaceSurfaceView;
import com.listener.OnPreparePlayer;
import com.priletec.ValueStatic;

import java.io.IOException;

public class SurfaceViewCustom extends SurfaceViewBase implements OnBufferingUpdateListener, OnCompletionListener, OnErrorListener, OnInfoListener, OnPreparedListener, Callback
{
	
	/**
	 * Last percentage passed to onBufferingUpdate, returned by getPercent.
	 */
	private int mCurrentBufferPercentage;
	/** 媒体播放器实例 */
	private MediaPlayer mpPlayer=null;
	/** 播放地址  */
	private String playUrl=null;
	/** 是否已经初始化 完毕  */
	private boolean isPrepared = false;
	/** 播放id  */
	Integer playid = null;
	/** 手动准备播放接口  */
	OnPreparePlayer mOnPreparePlayer = null;
	/** 视频显示的SurfaceHolder  */
	SurfaceHolder holder = null;
	/** 是否暂停  */
	boolean isPause = false;
	/** 要定位的位置  */
	int seekToPosition = 0;
	OnCompletionListener mCompletionListener = null;
	OnErrorListener onErrorListener = null;
	OnInfoListener mOnInfoListener = null;
	OnPreparedListener mOnPreparedListener = null;
	OnBufferingUpdateListener mOnBufferingUpdateListener = null;
	/**
	 * Written only by lockPlayer and only to true, so once exitPlayer runs, start no longer
	 * prepares a data source.
	 */
	boolean isExitPlayer = false;
	/**
	 * Set by the first start, so each later start first tears down the previous player.
	 */
	boolean isStartBefore = false;	//开始播放动作是否出现过
	boolean isLoop = false;			//是否循环播放

	public SurfaceViewCustom(Context context)
	{
		super(context);
		initView();
		initPlayer();
	}

	public SurfaceViewCustom(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
		initPlayer();
	}
	public SurfaceViewCustom(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
		initPlayer();
	}
	
	/**
	 * Builds a new player wired to this view's callbacks, and reapplies looping because a new
	 * MediaPlayer does not loop by default. The prepared listener is attached later, in start.
	 */
	private void initPlayer(){
		mpPlayer = new MediaPlayer();
		mpPlayer.setScreenOnWhilePlaying(true);
		mpPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mpPlayer.setOnBufferingUpdateListener(this);
		mpPlayer.setOnErrorListener(this);
		mpPlayer.setOnCompletionListener(this);	
		mpPlayer.setOnInfoListener(this);
		if(isLoop)
			mpPlayer.setLooping(isLoop);
	}
	
	private void initView(){
		// Registers this view for surface lifecycle callbacks, which supply the holder that start
		// needs.
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);	
		getHolder().addCallback(this);
	}
	
	/**
	 * 设置退出标志（只能置为true），返回是否已退出
	 * 
	 * @param isExitPlay 为true时标记退出
	 * @return 是否已退出
	 */
	private synchronized boolean lockPlayer(boolean isExitPlay){
		if(isExitPlay)
			isExitPlayer = isExitPlay;
		return isExitPlayer;
	}

	/**
	 * The pending seek is applied after start and consumed once. For example, 5000 seeks to 5
	 * seconds and then resets to 0.
	 */
	private synchronized void playerStart(){
		mpPlayer.start();
		ValueStatic.isPlayerPlaying = true;
		if(seekToPosition > 0){
			mpPlayer.seekTo(seekToPosition);
			seekToPosition = 0;
		}
	}
	
	/**
	 * setup player
	 */
	private synchronized void start(){
		if(playUrl != null && holder != null){
			try
			{
				isPrepared = false;
				if(isStartBefore){
					// stopPlayback clears playUrl, so the URL is saved and restored around it.
					String sTemp = playUrl;
					stopPlayback();
					playUrl = sTemp;
				}
				isStartBefore = true;
				
				// stopPlayback may have nulled the player, so a fresh one is needed before
				// setDisplay.
				initPlayer();
				
				// 未退出时才准备播放
				if(!lockPlayer(false))
				{
					mpPlayer.setDisplay(holder);
					mpPlayer.setDataSource(playUrl);
					mpPlayer.setOnPreparedListener(this);
					// Returns at once, and playback actually begins in onPrepared.
					mpPlayer.prepareAsync();
				}
			}
			catch (IllegalArgumentException e)
			{
				// On any failure isPrepared stays false, so the pause, seek and play methods do
				// nothing.
				e.printStackTrace();
			}
			catch (SecurityException e)
			{
				e.printStackTrace();
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
			catch (IOException e){
				e.printStackTrace();
			}
		}
	}
	
	public boolean canPause()
	{
		if (mpPlayer != null && isPrepared){
			return true;
		}else{
			return false;
		}
	}

	public void exitPlayer(){
		lockPlayer(true);
		
		stopPlayback();
	}

	public MediaPlayer getMediaPlayer()
	{
		return mpPlayer;
	}
	public int getPercent()
	{
		return mCurrentBufferPercentage;
	}
	public boolean isPlaying(){
		if (mpPlayer != null && isPrepared){
			return mpPlayer.isPlaying();
		}else{
			return false;
		}
	}
	public boolean isPrepared(){
		if (mpPlayer != null && isPrepared){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent)
	{
		if(mOnBufferingUpdateListener != null){
			mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
		}
		// Stored after forwarding, so a listener calling getPercent during the callback still sees
		// the previous value.
		mCurrentBufferPercentage = percent;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp){
		if(mCompletionListener != null){
			mCompletionListener.onCompletion(mp);
		}		
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra){
		if(playid == null)
		{
		}
		if(onErrorListener != null){
			return onErrorListener.onError(mp, what, extra);
		}
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra)
	{
		if(mOnInfoListener != null){
			return mOnInfoListener.onInfo(mp, what, extra);
		}
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp){
		try
		{
			// Set before starting, so listeners that call isPlaying or seekTo see a prepared
			// player.
			isPrepared = true;
			if(holder != null)
			{
				playerStart();
				
				if(playid == null)
				{
				}
			}
			
			// A host activity implementing InterfaceSurfaceView is told the player is ready.
			if(getContext() instanceof InterfaceSurfaceView)
			{
			       ((InterfaceSurfaceView)this.getContext()).prepared();
		    }
			
			if(mOnPreparedListener != null)
			{
				mOnPreparedListener.onPrepared(mp);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Only a playing, prepared player is paused, so the shared flag is not cleared for an idle
	 * player.
	 */
	public void pause()
	{
		if (mpPlayer != null && isPrepared)
		{
			if(mpPlayer.isPlaying()){
				mpPlayer.pause();
				ValueStatic.isPlayerPlaying = false;
			}
		}
	}

	/**
	 * Returns false when the player is not prepared or rejects the seek with
	 * IllegalStateException.
	 */
	public boolean seekTo(int msec)
	{
		try
		{
			if (isPrepared && mpPlayer != null)
			{
				mpPlayer.seekTo(msec);
				return true;
			}
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	public void setCompletionListener(OnCompletionListener listener){
		mCompletionListener = listener;
	}

	/**
	 * 设置数据源并播放
	 * @param dataUrl 播放地址
	 */
	public void setDataAndPlay(String dataUrl)
	{
		if(dataUrl != null)
		{	
			this.playUrl = dataUrl;
			start();
		}
	}
	
	/**
	 * 设置循环播放
	 */
	public void setLoop()
	{
		this.isLoop = true;
		if(mpPlayer != null){
			mpPlayer.setLooping(true);
		}
	}
	
	/*
	 * 设置是否循环播放
	 */
	public void setLoop(boolean isLoop){
		this.isLoop = isLoop;
		if(mpPlayer != null){
			mpPlayer.setLooping(isLoop);
		}
	}
	
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener)
	{
		mOnBufferingUpdateListener = listener;
	}
	
	public void setOnCompleteListener(OnCompletionListener listener){
		mCompletionListener = listener;
	}
	
	public void setOnErrorListener(OnErrorListener listener){
		onErrorListener = listener;
	}
	public void setOnInfoListener(OnInfoListener listener)
	{
		mOnInfoListener = listener;
	}
	
	public void setOnPreparePlayer(OnPreparePlayer onPreparePlayer)
	{
		mOnPreparePlayer = onPreparePlayer;
	}

	public void setOnPreparedListener(OnPreparedListener listener){
		mOnPreparedListener = listener;
	}
	
	public void setPromtText(String promtText)
	{
	}

	public void setVolume(float leftVolume, float rightVolume){
		if(mpPlayer != null){
			mpPlayer.setVolume(leftVolume, rightVolume);
		}
	}

	/**
	 * Resumes after pause. When there is no prepared player, it only marks the global flag as not
	 * playing.
	 */
	public void startPlay()
	{
		if (mpPlayer != null && isPrepared){
			mpPlayer.start();
			ValueStatic.isPlayerPlaying = true;
		}else{
			ValueStatic.isPlayerPlaying = false;
		}
	}

	public void stop(){
		if(mpPlayer != null && isPrepared){
			try 
			{
				mpPlayer.stop();
				ValueStatic.isPlayerPlaying = false;
			} catch (IllegalStateException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Clears playUrl, so a later surfaceCreated does not restart the old stream. Any exception
	 * thrown while stopping is printed.
	 */
	public synchronized void stopPlayback(){
		try
		{
			if (mpPlayer != null){
				playUrl = null;
				isPrepared = false;
				mpPlayer.stop();
				mpPlayer.release();
				mpPlayer = null;
			}
		}catch (Exception ee){
			ee.printStackTrace();
		}
	}
	
	/**
	 * Sizes the surface buffer to the video's dimensions. Both are 0 until the size is known, and
	 * then the buffer is left unchanged.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int surfaceWidth, int surfaceHeight){
		if(mpPlayer == null)
			return;
		int width = mpPlayer.getVideoWidth();
		int height = mpPlayer.getVideoHeight();
		if (width != 0 && height != 0){
			surfaceHolder.setFixedSize(width, height);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder)
	{
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);	
		surfaceHolder.addCallback(this);
		holder = surfaceHolder;
		
		initPlayer();
		
		start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder)
	{
		// The player is released whenever the surface goes away, so the surface must be recreated
		// and a URL set again to play.
		stopPlayback();
	}
}
