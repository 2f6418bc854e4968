/*
 * When the timer fires, calls owner.refresh(0) on the Timer's own thread.
 */
package com.brabeza.preview;

import java.util.TimerTask;

public class ResetTask extends TimerTask
{
    final MainWindow owner;

    public ResetTask(final MainWindow owner)
    {
        super();
        this.owner = owner;
    }

    public void run()
    {
        owner.refresh(0);
    }
}
