package com.brabeza.datepicker;

import java.awt.Dimension;

import javax.swing.JPanel;

import com.brabeza.spv.gui.calendar.SPVCalendar;

/**
 * The button bar above the calendar of the calendar view: as wide as the calendar, 30 pixels high.
 */
class ToolbarPanel extends JPanel {

    final DataPanel owner;

    ToolbarPanel(DataPanel owner) {
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(SPVCalendar.componentWidth, 30);
    }
}
