/*
 * Serializable snapshot of playback progress: current position and duration are given at
 * construction, while buffer percent and current time start at 0 and are filled through setters.
 */
package rainbow.beans;

import java.io.Serializable;

public class BeanPlayer implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public BeanPlayer(long currentPosition, long duration){
		this.currentPosition = currentPosition;
		this.duration = duration;
	}
	
	/**
	 * No field is checked; a duration of 0 or a position beyond it is stored as given.
	 */
	private int bufferPercent;
	private long currentPosition,currentTime,duration;
	
	public int getBufferPercent() {
		return bufferPercent;
	}
	public long getCurrentPosition() {
		return currentPosition;
	}
	public long getCurrentTime() {
		return currentTime;
	}
	public long getDuration() {
		return duration;
	}
	public void setBufferPercent(int bufferPercent) {
		this.bufferPercent = bufferPercent;
	}
	public void setCurrentPosition(long currentPosition) {
		this.currentPosition = currentPosition;
	}
	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
}
