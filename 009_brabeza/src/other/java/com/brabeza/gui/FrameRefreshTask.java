/*
 * Timer task that, on each run, asks the frame to schedule its finish step and then clears the
 * stored account.
 */
package com.brabeza.gui;

import java.util.TimerTask;

import com.brabeza.Account;

public class FrameRefreshTask extends TimerTask {
	protected Account account = null;
	final SPVFrame frame;

	public FrameRefreshTask(SPVFrame inFrame) {
		frame = inFrame;
	}
	
	@Override
	public void run() {
		if (account != null) {
	    	
		}
		frame.scheduleFinish();
		account = null;
	}
}
