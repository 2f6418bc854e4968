package com.brabeza.printpreview;

import java.util.Vector;

import com.brabeza.steelj.SteelJTask;
import com.brabeza.spv.gui.timeline.TimelineStateManager;

/**
 * The tasks the timeline shows, as the print preview version's task selection stores them: the
 * main program's {@link TimelineStateManager}.
 */
public class Preferences {

    /** Flow switch of the task selection table; off unless a debugging session turns it on. */
    public static boolean flowFlag = false;

    private static final Preferences instance = new Preferences();

    private Preferences() {
    }

    public static Preferences getInstance() {
        return instance;
    }

    /** Makes the tasks the ones the timeline shows (persist: also in the project's shadow file). */
    public void storeSelection(Vector<Callback> tasks, boolean persist) {
        TimelineStateManager.getInstance().notifyTimelineTasksChanged(new Vector<SteelJTask>(tasks), persist);
    }
}
