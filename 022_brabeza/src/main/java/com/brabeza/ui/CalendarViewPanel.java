package com.brabeza.ui;

import javax.swing.JComponent;

import com.brabeza.spv.Panel;
import com.brabeza.spv.gui.calendar.CalendarView;

/**
 * The calendar of the 022 main window (view 4, its ListPanel): the main program's
 * {@link CalendarView} as a view of that window ({@link Panel}).
 */
public class CalendarViewPanel extends CalendarView implements Panel {

    /** Builds the calendar. */
    public void buildUi() {
        initialize();
    }

    /** Redraws the calendar for the loaded file. */
    public void refresh() {
        update();
    }

    @Override
    public JComponent getComponent() {
        return getView();
    }

    @Override
    public int getViewType() {
        return getViewNum();
    }
}
