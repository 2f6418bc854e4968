package com.brabeza.desktop;

import javax.swing.event.TableModelListener;

/**
 * Told when the table of an item's linked items ({@link ItemTableModel}) is filled again.
 */
public interface ItemTableListener extends TableModelListener {
}
