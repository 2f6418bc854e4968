package com.brabeza.view;

import java.util.Date;

import com.brabeza.CellMatcher;

/** Keeps the start and finish dates of the loaded project, which the time scales of the charts start from. */
public class TimeSource implements com.brabeza.spv.Listener {

    private static Date startDate;
    private static Date endDate;

    @Override
    public void update(CellMatcher document) {
        startDate = document == null ? null : document.getStartDate();
        endDate = document == null ? null : document.getFinishDate();
    }

    /** Start of the project; today before a file is loaded. */
    public static Date getStartDate() {
        return startDate == null ? new Date() : startDate;
    }

    /** Finish of the project; the start before a file is loaded. */
    public static Date getEndDate() {
        return endDate == null ? getStartDate() : endDate;
    }
}
