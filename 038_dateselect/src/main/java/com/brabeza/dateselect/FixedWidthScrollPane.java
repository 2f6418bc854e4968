/*
 * Wraps a component in a scroll pane whose preferred size is fixed at a scaled width of 100 and a
 * height of 2000. getPreferredSize returns the field object itself, so a caller that changes that
 * Dimension changes every later report.
 */
package com.brabeza.dateselect;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

/*
    Scroll pane that always reports the same preferred size
 */
class FixedWidthScrollPane extends JScrollPane {
    Dimension preferredSize = new Dimension((int) AppSupport.scaleValue(100.0F), 2000);
    final MainWindow owner;

    FixedWidthScrollPane(MainWindow owner, Component component) {
        super(component);
        this.owner = owner;
    }

    public Dimension getPreferredSize() {
        return preferredSize;
    }
}
