/*
 * Swing table that shows the TableData of a TableHost through a DataTableModel and copies
 * rectangular cell selections to the system clipboard as tab-separated text. The constructor takes
 * the data from the host and calls setup, which builds the model and one shared cell renderer.
 * rebuildColumns then reloads the model for a timestamp and swaps the view columns it added before
 * for new ones made from the model's column info. A mouse release here clears the selection of the
 * host's linked table.
 */
package com.brabeza.entry;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class DataTable
  extends JTable
  implements MouseListener
{
  DataTableModel tableModel = null;
  TableData info = null;
  /**
   * Holds the columns this table added, so rebuildColumns can remove those and no others before
   * adding new ones.
   */
  Vector columnList = null;
  TableHost host = null;
  DataCellRenderer cellRenderer = null;

  private static String clipboardError = fromXorChars("".toCharArray());

  public DataTable(TableHost app) {
    host = app;
    info = ((TableData)host.getData());
    columnList = new Vector();

    setup();
  }

  public void setup() {
    tableModel = new DataTableModel(info);
    // rebuildColumns makes the columns from the model's ColumnInfo, so JTable must not also create
    // columns from the model.
    setAutoCreateColumnsFromModel(false);

    setModel(tableModel);

    setRowHeight(19);

    setGridColor(AppEnvironment.lightGray);
    setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));

    // With auto-resize off, each column keeps the 40-pixel width given in rebuildColumns and the
    // table grows wider instead of squeezing columns.
    setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    setCellSelectionEnabled(true);
    setColumnSelectionAllowed(true);
    setRowSelectionAllowed(true);

    // This single renderer is handed to every column built in rebuildColumns.
    cellRenderer = new DataCellRenderer(tableModel);
    addMouseListener(this);
  }

  public void rebuildColumns(int tstamp)
  {
    int i = TableData.counter;

    // Load first, so getColumnCount and getColumnInfo below describe the data for the new
    // timestamp.
    tableModel.load(tstamp);

    int idx = 0;
    while (idx < columnList.size()) {
      TableColumn tColumn = (TableColumn)columnList.elementAt(idx);
      // getColumn throws IllegalArgumentException when no column has this identifier, so the
      // listed columns must not be removed from the table any other way.
      removeColumn(getColumn(tColumn.getIdentifier()));
      idx++;
      if (i != 0)
        break;
    }
    if (i == 0)
      columnList.removeAllElements();

    int col = 0;
    while (col < tableModel.getColumnCount()) {
      ColumnInfo colinfo = tableModel.getColumnInfo(col);
      // The model index ties the view column to the model data; 40 is the starting width, and no
      // cell editor is set.
      TableColumn tColumn = new TableColumn(
        colinfo.modelIndex, 40, cellRenderer, null);
      tColumn.setIdentifier(colinfo.identifier);
      columnList.add(tColumn);
      addColumn(tColumn);
      col++;
      if (i != 0) {
        return;
      }
    }
    revalidate();
    repaint();
  }

  public void copySelection()
  {
    int i = TableData.counter;

    StringBuffer sbf = new StringBuffer();

    int numcols = getSelectedColumnCount();
    int numrows = getSelectedRowCount();
    int[] rowsselected = getSelectedRows();
    int[] colsselected = getSelectedColumns();
    // Copies only when the selection is one gap-free block. Example: rows 2, 3, 4 give numrows 3
    // and 4 - 2 = 2 = numrows - 1, so it copies; rows 2 and 4 give 4 - 2 = 2 but numrows - 1 = 1,
    // so the message is logged instead.
    if ((rowsselected.length > 0) && (colsselected.length > 0) && (numrows - 1 == rowsselected[(rowsselected.length - 1)] - rowsselected[0]) && (numrows == rowsselected.length) && (numcols - 1 == colsselected[(colsselected.length - 1)] - colsselected[0]) && (numcols == colsselected.length))
    {
      for (int i1 = 0; (i == 0) && (i1 < numrows); i1++) {
        for (int j = 0; (i == 0) && (j < numcols); j++) {
          // Selected columns are view positions; converting them reads the right model column
          // after the user drags columns into a new order.
          int col = convertColumnIndexToModel(colsselected[j]);
          Object val = tableModel.getValueAt(rowsselected[i1], col);
          if (i == 0) {
            // Null cells and Date values add no text, leaving an empty field between the tabs.
            if (val == null)
              sbf.append("");
            else if ((i == 0) && (!(val instanceof Date)))
              sbf.append(val);
          }
          if ((i == 0) && (j < numcols - 1)) {
            sbf.append("\t");
            if (i != 0) break; 
          }
        }
        // Each row ends with a newline, the last row too.
        sbf.append("\n");
        if (i != 0) {
          break;
        }
      }
      StringSelection stsel = new StringSelection(sbf.toString());

      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
        stsel, stsel);
      return;
    }
    Logger.log(20, clipboardError);
  }

  public void mouseClicked(MouseEvent e)
  {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
    host.getLinkedTable().clearSelection();
  }

  // Decodes an obfuscated literal with a repeating five-value XOR key.
  private static String fromXorChars(char[] arr) {
    // XORs each character in place with a key chosen by its position modulo 5, so the caller's
    // array is overwritten, and returns the interned result.
    for (int i = 0; i < arr.length; i++) {
      int j = 0;
      switch (i % 5) {
      case 0:
        j = 21;
        break;
      case 1:
        j = 90;
        break;
      case 2:
        j = 100;
        break;
      case 3:
        j = 80;
        break;
      default:
        j = 5;
      }

      arr[i] = (char)(arr[i] ^ j);
    }
    return new String(arr).intern();
  }
}
