package com.brabeza.viewer;

import java.util.Date;

/**
 * The time axis of the resource graph: one 40 pixel column a day, a week, a month, a quarter or a
 * year (periodType 0 to 4) from the start of the project to its finish.
 */
public class TimeScale2 {

    public int periodType = 0;

    /** The axis, or null while no project is open. */
    public TimeScale getGrid() {
        if (null == SPVFrame.getActiveDocument()) {
            return null;
        }
        return new TimeScale(SideTableModel.periodStart(periodType, 0), 40.0f / SideTableModel.daysPer(periodType));
    }

    public Date getEndDate() {
        return LayoutState.getFinishDate();
    }
}
