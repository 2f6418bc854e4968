package com.brabeza.ui;

import com.brabeza.Data;
import com.brabeza.spv.gui.calendar.SPVCalendar;

/**
 * The month grid of the 007 calendar view: the main program's {@link SPVCalendar} with the
 * names the calendar panel calls.
 */
public class NoteTable extends SPVCalendar {

    public NoteTable() {
        super();
    }

    /** Shows the tasks of the open file. */
    public void setData(Data data) {
        if (data != null && data.getFile() != null) {
            retrieveData(data.getFile());
        }
    }

    public void refresh() {
        update();
    }
}
