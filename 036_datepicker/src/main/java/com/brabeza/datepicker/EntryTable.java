package com.brabeza.datepicker;

import com.brabeza.ConfigRecord;
import com.brabeza.spv.gui.calendar.SPVCalendar;

/**
 * The month calendar of the calendar view: the main program's {@link SPVCalendar} under the names
 * the datepicker view calls.
 */
public class EntryTable extends SPVCalendar {

    /** Draws the month again. */
    public void refresh() {
        update();
    }

    /** Takes the tasks of the project. */
    public void addRecord(ConfigRecord record) {
        retrieveData(record);
    }
}
