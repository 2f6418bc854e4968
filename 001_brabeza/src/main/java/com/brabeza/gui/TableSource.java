package com.brabeza.gui;

import javax.swing.JTable;

/**
 * A view of the gui version that prints as a table alone (the resource sheet, view 1), as the
 * print job reads it.
 */
public interface TableSource extends ProjectListener {

    JTable getTable();
}
