/*
 * A thread that calls leftMove once on the marquee interface. A Thread can be started only once,
 * so each further move needs a new instance.
 */
package com.thread;

import com.interfaces.InterfaceTextViewMarquee;

public class ThreadTextViewMarquee extends Thread{
	InterfaceTextViewMarquee mInterfaceTextViewMarquee;
	public ThreadTextViewMarquee(InterfaceTextViewMarquee mInterfaceTextViewMarquee){
		this.mInterfaceTextViewMarquee=mInterfaceTextViewMarquee;
	}
	@Override
    public void run(){
		super.run();
		mInterfaceTextViewMarquee.leftMove();
	}

}
