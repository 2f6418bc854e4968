/*
 * A timer task that calls scheduleFinish on the SPVFrame given at construction each time it runs.
 */
package com.brabeza.gui;

import java.util.TimerTask;

public class FrameRefreshTask extends TimerTask
{
    // Fields
    final SPVFrame frame;

    // Methods

    /**
     * Constructor.
     */
    public FrameRefreshTask(SPVFrame fr)
    {
        super();
        frame = fr;
    }

    /**
     * Run the task.
     */
    public void run()
    {
        frame.scheduleFinish();
    }
}
