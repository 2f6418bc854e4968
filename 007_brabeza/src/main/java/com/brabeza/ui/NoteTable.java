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

    /** Sets the grid's colours and empties its slots (the 014 calendar's name of initialize). */
    public void init() {
        initialize();
    }

    /** Sets the grid's colours and empties its slots (the 017 calendar's name of initialize). */
    public void setup() {
        initialize();
    }

    /** Shows the tasks of the project the 017 main frame has opened. */
    public void showResult(com.brabeza.CriteriaHelper document) {
        if (document != null && document.getFile() != null) {
            retrieveData(document.getFile());
        }
    }

    /** Draws the month again (the 014 calendar's name of update). */
    public void reload() {
        update();
    }

    /** Shows the tasks of the project the 014 version has loaded. */
    public void loadData(com.brabeza.AppInfo info) {
        if (info != null && info.getFile() != null) {
            retrieveData(info.getFile());
        }
    }
}
