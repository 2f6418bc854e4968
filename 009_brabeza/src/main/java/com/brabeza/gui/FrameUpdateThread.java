/*
 * Loads a file for an SPVFrame outside the event thread, guarded by the frame's loadPermit. It
 * then always queues a TargetRunnable on the Swing event thread.
 */
package com.brabeza.gui;

import javax.swing.SwingUtilities;

class FrameUpdateThread extends Thread {
	final SPVFrame frame;

		FrameUpdateThread(SPVFrame owner) {
			frame = owner;

				}

		public void run() {
			// If the permit cannot be taken, the load is skipped but the TargetRunnable is still
			// queued.
			if (frame.loadPermit.tryAcquire()) {
				if (frame.fileResolver.resolve()) {
				  frame.recordOpenedItem();
                    // A resolved file is recorded and opened only when openAfterResolve is set; an
                    // unresolved one is opened directly.
                    if (Messages.openAfterResolve){
				     frame.openCurrentFile();
                    }
                }else{
				    frame.openCurrentFile();
                }
				frame.loadPermit.release();
			}

			SwingUtilities.invokeLater(
					new TargetRunnable(this));
		}
	}
