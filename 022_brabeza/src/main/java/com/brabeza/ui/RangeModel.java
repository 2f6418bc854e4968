package com.brabeza.ui;

/**
 * The time scale of the chart beside a 022 task table (the main program's GanttChartScale): the
 * 007 chart's {@link DateFilter} under the names the 022 table calls; the level is the zoom, 0
 * the closest and 4 the farthest.
 */
public class RangeModel extends DateFilter {

    public RangeModel(int level) {
        super(level);
    }

    public int getLevel() {
        return getMode();
    }

    public void setLevel(int level) {
        setMode(level);
    }

    /** One step farther (zoom out). */
    public void moveBack() {
        pause();
    }

    /** One step closer (zoom in). */
    public void moveForward() {
        resume();
    }
}
