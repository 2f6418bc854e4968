/*
 * Lists the table's current column names, lets the user pick a column through ColumnChooser, and
 * if the choice is confirmed and allowed, appends the new column, moves it to columnIndex and
 * marks the owner as modified.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

class MoveColumnAction extends AbstractAction
{
  final int columnIndex;
  final TableHolder owner;

  MoveColumnAction(TableHolder parent, String name, int columnIndex) {
    super(name);
    owner = parent;
    this.columnIndex = columnIndex;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    boolean loopFlag = TableHolder.loopFlag;
    int columns = owner.table.getColumnCount();
    int i = 0;
    LinkedList<Object> pairs = new LinkedList<Object>();
    while (true) {
      if (i<columns) {
        pairs.add(owner.table.getColumnName(i));
        i++;
        if (loopFlag) {
          break;
        }
        continue;
      }
      // Opens the chooser with the current column names; it sets result and selectedId, which are
      // read next.
      ColumnChooser.show(TableHolder.getDialogParent(owner), pairs);
      break;
    }
    if (ColumnChooser.result == 1 && ColumnChooser.selectedId != 230) {
      if (DisplayUtil.isIdAllowed(ColumnChooser.selectedId)) {
        owner.table.addColumn(TableHolder.createColumn(owner, ColumnChooser.selectedId));
        // The new column is appended at index columns (the old count) and then moved. For example,
        // with 4 columns and columnIndex 1, it goes from position 4 to position 1.
        owner.table.moveColumn(columns, columnIndex);
        owner.setModified(true);
      }
    }
    pairs.clear();
  }
}
