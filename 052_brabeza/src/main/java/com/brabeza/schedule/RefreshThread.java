/*
 * Background thread that registers or loads the frame's current document while holding loadLock,
 * then queues an ExitTask on the Swing event thread.
 */
package com.brabeza.schedule;

import javax.swing.SwingUtilities;

class RefreshThread
        extends Thread
{
    final MainFrame3 owner;

    RefreshThread(MainFrame3 frame)
    {
        super();
        owner = frame;
    }

    @Override
    public void run()
    {
        // tryAcquire does not wait: when another load holds the lock, this run skips loading but
        // still queues the ExitTask.
        if (owner.loadLock.tryAcquire()) {
            if (owner.pathTracker.hasValue()) {
                owner.registerDocument();

                if (ControlFlags.state != 0) {
                    owner.loadCurrentDocument();
                }
            }

            else {
                owner.loadCurrentDocument();
            }

            owner.loadLock.release();
        }

        SwingUtilities.invokeLater(new ExitTask(this));
    }
}
