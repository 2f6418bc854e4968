package com.brabeza.desktop;

import javax.swing.JTable;

/**
 * A view that shows a table, whose cells its renderers draw.
 */
public interface TableHost {

    JTable getTable();
}
