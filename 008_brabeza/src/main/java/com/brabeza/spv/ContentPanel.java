package com.brabeza.spv;

import com.brabeza.spv.gui.calendar.CalendarView;

/**
 * The calendar of the 008 main window (view 4): the main program's {@link CalendarView} under
 * that window's names.
 */
public class ContentPanel extends CalendarView implements ProjectView {

    public void refresh() {
        update();
    }
}
