/*
 * Shows the file progress dialog for its mode on its own thread, over the static main frame.
 */
package com.brabeza.spv;

/**
 * Provadi operaci mode.<p>
 *
 */
class FrameWorker extends Thread
{
	final int mode; final SPVFrame frame;
	FrameWorker(SPVFrame frm, int modeIn)
	{
	  frame=frm;
	  this.mode = modeIn;
	}
	@Override
	public void run()
	{
		FileProgressDialog.showDialog(SPVFrame.spvFrame, mode);
	}
}
