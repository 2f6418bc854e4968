/*
 * Timer task that asks the given frame to schedule action 0 on every run.
 */
package com.brabeza.gui;

import java.util.TimerTask;

public class FrameRefreshTask2 extends TimerTask {

    public FrameRefreshTask2(SPVFrame spvframe) {
        frame = spvframe;
    }

    @Override
    public void run() {
        frame.scheduleAction(0);
    }

    final SPVFrame frame;
}
