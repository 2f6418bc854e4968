package com.brabeza.ui;

import java.util.Date;

/**
 * The range of dates a 007 filter bar's date box filters by (the main program's filter bar
 * keeps it as a DateRange); the bar forgets it when reset.
 */
class TaskFilter {

    private final Date start;
    private final Date end;

    TaskFilter(Date start, Date end) {
        this.start = start;
        this.end = end;
    }

    Date getStart() {
        return start;
    }

    Date getEnd() {
        return end;
    }
}
