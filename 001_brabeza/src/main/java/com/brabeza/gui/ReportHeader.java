package com.brabeza.gui;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A view of the gui version that prints as a chart under a header panel (the resource graph, view
 * 9), as the print job reads it.
 */
public interface ReportHeader extends ProjectListener {

    JPanel getHeaderPanel();

    JComponent getBodyComponent();

    /** The title of the chart (the resource shown), red when the resource is over-allocated. */
    JLabel getLabel();
}
