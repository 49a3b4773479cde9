/*
 * A thread whose run calls finish() on the Activity passed to its constructor.
 */
package com.thread;

import android.app.Activity;

public class ThreadFinish extends Thread{
	
	Activity mActivty;
	
	public ThreadFinish(Activity mActivty){
		this.mActivty=mActivty;
	}
	
	@Override
    public void run(){
	  this.mActivty.finish();	
		
	}

}
