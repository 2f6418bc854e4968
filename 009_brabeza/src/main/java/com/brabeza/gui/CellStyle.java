package com.brabeza.gui;

import javax.swing.JComponent;

import com.brabeza.ActiveDocument;
import com.brabeza.spv.gui.calendar.SPVCalendar;

/**
 * The calendar view of the gui version's main window (view 4): the program's SPVCalendar.
 */
public class CellStyle implements TabContent, DataView {

    private final SPVCalendar calendar = new SPVCalendar();

    /** Builds the calendar's month. */
    public void build() {
        calendar.initialize();
    }

    /** Shows the calendar's month again with the current tasks. */
    public void refresh() {
        calendar.update();
    }

    @Override
    public int getViewType() {
        return 4;
    }

    @Override
    public JComponent getComponent() {
        return calendar;
    }

    @Override
    public void loadModel(ActiveDocument document) throws OutOfMemoryError, Exception {
        calendar.retrieveData(document);
    }
}
