package com.brabeza.app;

import javax.swing.JComponent;

import com.brabeza.spv.gui.timeline.TimelineView;

/**
 * The bars of the timeline below its header: the main program's timeline panel under the names
 * the app version's timeline calls. Its repaints go to the app timeline that holds it.
 */
public class TimelineBody extends com.brabeza.spv.gui.timeline.TimelinePanel {

    public TimelineBody(int width, int height, int startY, TimelinePanel owner) {
        super(width, height, startY, new RepaintTarget(owner));
    }

    /** Drops the rows and dates shown. */
    public void resetData() {
        clear();
    }

    public void setPanelWidth(int width) {
        setComponentWidth(width);
    }

    public void setPanelHeight(int height) {
        setComponentHeight(height);
    }

    /** Lays the bars out again for the current size. */
    public void recalculate() {
        reconfigure();
    }

    public void setNeedsRepaint(boolean needsRepaint) {
        setDirty(needsRepaint);
    }

    /** Stands in for the main program's timeline view: repaints and image updates go to the owner. */
    private static class RepaintTarget extends TimelineView {

        private final JComponent owner;

        RepaintTarget(JComponent owner) {
            this.owner = owner;
        }

        @Override
        public void repaint() {
            if (null != owner) {
                owner.repaint();
            }
        }
    }
}
