/*
 * Scroll pane whose preferred size is fixed when it is built: the width is
 * AppUtils.scaleValue(120F) truncated to int, and the height is 2000, whatever its content needs.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

class FixedWidthScrollPane extends JScrollPane {


    final MainWindow frame;

    FixedWidthScrollPane(MainWindow mainwindow1, Component component) {
        super(component);

        preferredSize = new Dimension((int) AppUtils.scaleValue(120F), 2000);

        frame = mainwindow1;

    }

    @Override
    public Dimension getPreferredSize() {
        return preferredSize;

    }

    Dimension preferredSize;


}
