package com.brabeza.ui;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * A view that prints as a table with a header panel above it and a component beside it.
 */
public interface GroupedTablePanel {

    JTable getTable();

    JPanel getHeaderPanel();

    JComponent getFooterComponent();
}
