package com.brabeza.support;

import javax.swing.table.AbstractTableModel;

/**
 * A view whose rows follow a table model.
 */
public interface Resizable {

    AbstractTableModel getModel();
}
