package com.brabeza.view;

import java.awt.Dimension;

import javax.swing.JPanel;

import com.brabeza.spv.gui.calendar.SPVCalendar;

/** The bar with the month buttons above the calendar: as wide as the calendar, 30 pixels high. */
public class ButtonBar extends JPanel {

    private final TablePanel owner;

    public ButtonBar(TablePanel owner) {
        this.owner = owner;
    }

    public TablePanel getOwner() {
        return owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(SPVCalendar.componentWidth, 30);
    }
}
