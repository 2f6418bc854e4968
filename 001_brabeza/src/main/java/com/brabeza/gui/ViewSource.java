package com.brabeza.gui;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * A view of the gui version that prints as a table with a chart beside it (the resource usage,
 * view 2), as the print job reads it.
 */
public interface ViewSource extends ProjectListener {

    JTable getTable();

    JPanel getHeaderPanel();

    JComponent getBodyComponent();
}
