/*
 * Callback contract for receiving the new list of tasks chosen for the timeline.
 */
package com.brabeza.spv.gui.timeline;

import com.brabeza.steelj.SteelJTask;

import java.util.Vector;

public interface TimelineTasksListener {
    public void timelineTasksChanged(Vector<SteelJTask> tasks);
}
