/*
 * Table model listing the Row objects of a SelectionDialog in five columns: an editable check box
 * backed by the dialog's checked array, a value with a trailing indent, a name indented by its
 * level, and two formatted dates. Row count and cells are read from SelectionDialog.rowsOf on
 * every call, so checked must be at least as long as that list.
 */
package com.brabeza.app;

import com.brabeza.Row;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

public class RecordTableModel2 extends AbstractTableModel {
  final SelectionDialog owner;

  public RecordTableModel2(SelectionDialog selectionDialog) {
    owner = selectionDialog;
  }

  public int getRowCount() {
    return SelectionDialog.rowsOf(owner).size();
  }

  public int getColumnCount() {
    return 5;
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    boolean offlineData = Orientation.flowFlag;
    switch (columnIndex) {
      case 1:
        return ((Row) SelectionDialog.rowsOf(owner).get(rowIndex)).getValue(181) +
            indent;

      case 2:
        Row record = (Row) SelectionDialog.rowsOf(owner).get(rowIndex);
        // Two indent strings are added per level, so level 2 gives four before the text from value
        // 1; when Orientation.flowFlag is set, the loop returns after the first pair, without the
        // text.
        int level = (Integer) record.getValue(8);
        StringBuffer buffer = new StringBuffer();
        int i = 0;
        do {
          if (i >= level)
            break;
          buffer.append(indent)
              .append(indent);
          if (offlineData)
            return buffer;
          i++;
        } while (!offlineData);
        buffer.append(record.getValue(1)
            .toString());
        return buffer;

      case 3:
        return DateFormats.formatDefault((Date)
            ((Row) SelectionDialog.rowsOf(owner).get(rowIndex)).getValue(2));

      case 4:
        return DateFormats.formatDefault((Date)
            ((Row) SelectionDialog.rowsOf(owner).get(rowIndex)).getValue(3));

      case 0:
        return owner.checked[rowIndex];
    }
    return "";
  }

  public void setValueAt(Object value, int row, int col) {
    if (col == 0) {
      // Only column 0 is stored; writes to other columns are ignored, and the update event lets
      // the table repaint that cell.
      owner.checked[row] = (Boolean) value;
      fireTableCellUpdated(row, col);
    }
  }

  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return columnIndex == 0;
  }

  /**
   * Boolean makes the default renderer and editor draw column 0 as a check box.
   */
  public Class getColumnClass(int columnIndex) {
    if (columnIndex == 0) {
      return Boolean.class;
    } else {
      return super.getColumnClass(columnIndex);
    }
  }

  private static final String indent = decodeString("");

  private static String decodeString(String data) {
    char chars[] = data.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      switch (i % 5) {
        case 0:
          chars[i] ^= 18;
          break;

        case 1:
          chars[i] ^= 60;
          break;

        case 2:
          chars[i] ^= 42;
          break;

        case 3:
          chars[i] ^= 101;
          break;

        default:
          chars[i] ^= 104;
          break;
      }
    }

    return (new String(chars)).intern();
  }

}
