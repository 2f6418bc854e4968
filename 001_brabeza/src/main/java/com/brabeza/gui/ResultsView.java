package com.brabeza.gui;

import com.brabeza.ConfigData;
import com.brabeza.spv.gui.calendar.SPVCalendar;

/**
 * The month calendar of the gui version's calendar view ({@link ResultsTab}): the program's
 * SPVCalendar under the names that view calls.
 */
public class ResultsView extends SPVCalendar {

    /** Draws the calendar again for the current month. */
    public void refresh() {
        update();
    }

    /** Fills the calendar with the tasks of the file that has loaded. */
    public void showResult(ConfigData data) {
        retrieveData(data);
    }
}
