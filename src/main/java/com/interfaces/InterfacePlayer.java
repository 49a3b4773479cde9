package com.interfaces;

import android.view.SurfaceHolder;

/**
 * 播放器接口的封装
 *
 */
public interface InterfacePlayer
{
	/**
	 * 设置播放器数据地址
	 * @param pathMedio
	 */
	public void setVideoPath(String pathMedio);
	
	/**
	 * 暂停播放
	 */
	public void pause();
	
	/**
	 * 当前播放是否正在进行
	 * @return
	 */
	public boolean isPlaying();
	
	/**
	 * 播放器是否连接成功
	 * @return
	 */
	public boolean isPrepared();
	/**
	 * 获取当前播放时间
	 * @return
	 */
	public int getCurrentPosition();
	
	/**
	 * 播放跳转
	 * @param futerPlayerTime
	 */
	public void seekTo(int futerPlayerTime);
	
	/**
	 * 开始播放
	 */
	public void startPlay();

	/**
	 * 全部回调
	 */
	public void setCallBack(SurfaceHolder.Callback callBack);
	
	/**
	 * Length of the loaded media as an int, matching the int positions of getCurrentPosition and
	 * seekTo.
	 */
	public int  getDuration();
	
	//停止播放 关闭播放器
	public void stopPlayback();

}
