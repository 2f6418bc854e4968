package com.brabeza.app;

import com.brabeza.spv.gui.timeline.TimelineHeaderPanel;

/**
 * The header of the timeline (project name and date range): the main program's
 * {@link TimelineHeaderPanel} under the names the app version's timeline calls.
 */
public class TimelineHeader extends TimelineHeaderPanel {

    public int getHeaderHeight() {
        return getComponentHeight();
    }

    /** The title the header shows. */
    public void setTimeScale(String title) {
        setProjectName(title);
    }

    public void setPanelWidth(int width) {
        setComponentWidth(width);
    }

    public void setNeedsRepaint(boolean needsRepaint) {
        setDirty(needsRepaint);
    }
}
