/*
 * Worker thread that refreshes its owner's monitor only if refreshLock is free, then always queues
 * a ViewRefreshTask on the Swing event thread.
 */
package com.brabeza.schedule;

import javax.swing.SwingUtilities;

class SafeRunThread extends Thread {

    final LogReader owner;

    SafeRunThread(LogReader owner) {
        this.owner = owner;
    }

    @Override
	public void run() {
        if (owner.monitor.refreshLock.tryAcquire()) {
            owner.monitor.update();
            owner.monitor.refreshLock.release();
        }
        SwingUtilities.invokeLater(new ViewRefreshTask(this));
    }
}
