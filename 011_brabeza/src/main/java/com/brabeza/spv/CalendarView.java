package com.brabeza.spv;

import com.brabeza.DataSet;
import com.brabeza.ui.UiEvent;

/**
 * The calendar of the 011 main frame (view 4): the main program's calendar view.
 */
public class CalendarView extends com.brabeza.spv.gui.calendar.CalendarView implements UiEvent, LoadStep {

    public CalendarView() {
        super();
    }

    /** Draws the view again. */
    public void refresh() {
        update();
    }

    @Override
    public void load(DataSet project) throws Exception {
        fileLoaded(project);
    }
}
