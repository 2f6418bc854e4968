package com.brabeza.ui;

import javax.swing.table.TableModel;

/**
 * The rows a 069 value picker offers the values of: a table model (row count and cell values)
 * under the name the picker uses.
 */
public interface DataSource extends TableModel {
}
