/*
 * Swing action that removes one column from a TablePanel's table view and marks the panel's
 * columns as changed.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.ColumnInfo;
import com.brabeza.ColumnType;

/**
 * Column removing action.
 */
class RemoveColumnAction extends AbstractAction {

  final TablePanel panel;

  final int columnIndex;

  RemoveColumnAction(final TablePanel panel, final String label, final int columnIndex) {
    super(label);
    this.panel = panel;
    this.columnIndex = columnIndex;
  }

  public void actionPerformed(final ActionEvent ae) {
    // The last remaining column is kept. The header uses the saved column name, or the type title
    // when there is no saved entry or useTypeTitles is set. getColumn throws if no column carries
    // that identifier.
    if (panel.table.getColumnCount() > 1) {
      final ColumnInfo bact = TablePanel.getColumnSettings(panel).findColumn(columnIndex);
      String ol = "";
      if (bact != null) {
        ol = bact.getName();
        if (TablePanel.useTypeTitles) {
          ol = ColumnType.forIndex(columnIndex).getTitle();
        }
      } else {
        ol = ColumnType.forIndex(columnIndex).getTitle();
      }
      panel.table.removeColumn(panel.table.getColumn(ol));
      panel.setColumnsChanged(true);
    }
  }
}
