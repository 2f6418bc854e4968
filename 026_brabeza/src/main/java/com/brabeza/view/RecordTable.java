package com.brabeza.view;

import com.brabeza.CellMatcher;
import com.brabeza.spv.gui.calendar.SPVCalendar;

/** The month calendar of the calendar page (the main program's calendar), filled from the loaded file. */
public class RecordTable extends SPVCalendar {

    public RecordTable() {
        super();
    }

    /** Builds the calendar grid. */
    public void init() {
        initialize();
    }

    /** Draws the month again. */
    public void refresh() {
        update();
    }

    /** Takes the tasks of the loaded file. */
    public void setData(CellMatcher document) {
        retrieveData(document);
    }
}
