/*
 * Shows the rows of an ActiveDocument in a Swing JTable inside a scroll pane, and lets the user
 * copy, export and open them. createTable must run first. It builds the table model and table,
 * restores column order and widths from preferences (or falls back to ten default columns), and
 * wires this panel and a TableMouseListener as listeners. The model and table are static, so every
 * instance and the static handleClick and openCell share the table built last. Releasing the mouse
 * on the header saves the column layout, and Enter or handleClick on view column 1 switches the
 * frame to that row's record.
 */
package com.brabeza.gui;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import com.brabeza.ActiveDocument;
import com.brabeza.Account;
import com.brabeza.Catalog;
import com.brabeza.Record;

public class ResultTablePanel implements TabContent, Exportable, Selectable, MouseListener, MouseMotionListener, KeyListener, DataView {
  private JScrollPane scrollPane = null;
  /**
   * Static, so each createTable call replaces the model and table used by every instance and by
   * the static handlers.
   */
  private static ResourceSheetModel tableModel;
  private static JTable table;
  private TableColumn column = null;
  DefaultTableColumnModel columnModel;

  @Override
  public int getViewType() {
    return 1;
  }

  /**
   * Columns are added by hand with auto-creation off, so the saved order and widths decide which
   * model columns appear and where. Call this before any method that reads the table, model or
   * scroll pane.
   */
  public void createTable() {
    tableModel = new ResourceSheetModel();
    table = new JTable();
    table.setAutoCreateColumnsFromModel(false);
    table.setModel(tableModel);
    table.setRowHeight(19);
    table.setGridColor(AppEnvironment.defaultBackground);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    table.setCellSelectionEnabled(true);
    table.setColumnSelectionAllowed(true);
    table.setRowSelectionAllowed(true);
    TableMouseListener mouseListener = new TableMouseListener(tableModel);
    try {
      // The two lists are read in parallel: entry i gives the model index and width of the i-th
      // shown column. Any exception while loading or reading them, such as a non-Integer entry,
      // drops to the default layout.
      ArrayList columnList = AppPreferences.columnOrder().load();
      ArrayList widthList = AppPreferences.columnWidths().load();
      for (int i = 0; i < columnList.size(); i++) {
        int index = ((Integer) columnList.get(i)).intValue();
        int width = ((Integer) widthList.get(i)).intValue();
        column = new TableColumn(index, width, mouseListener, null);
        column.setHeaderRenderer(SPVFrame.instance.createCellRenderer());
        table.addColumn(column);
      }
    } catch (Exception e) {
      AppLogger.log(strings[2] + e.getMessage(), Level.SEVERE);
      // The default layout shows the first ten column kinds in model order, titled and identified
      // by ColumnKind.labels.
      for (int i = 0; i < 10; i++) {
        ColumnKind col = tableModel.getColumnKind(i);
        column = new TableColumn(col.modelIndex, col.width, mouseListener, null);
        column.setHeaderRenderer(SPVFrame.instance.createCellRenderer());
        column.setHeaderValue(ColumnKind.labels[i]);
        column.setIdentifier(ColumnKind.labels[i]);
        table.addColumn(column);
      }
    }
    // Dragging columns is off, so the order only changes through the saved preferences.
    table.getTableHeader().setReorderingAllowed(false);
    scrollPane = new JScrollPane(table);
    JViewport viewport = new JViewport();
    viewport.setView(table.getTableHeader());
    viewport.setOpaque(false);
    scrollPane.setColumnHeader(viewport);
    table.addMouseListener(mouseListener);
    table.addMouseMotionListener(this);
    table.addKeyListener(this);
    // Tooltips on the table stay up for 60 seconds, since the delay is in milliseconds.
    ToolTipManager.sharedInstance().setDismissDelay(60000);
    ToolTipManager.sharedInstance().registerComponent(table);
    JTableHeader header = table.getTableHeader();
    header.addMouseMotionListener(this);
    header.addMouseListener(this);
    columnModel = (DefaultTableColumnModel) table.getColumnModel();
  }

  /**
   * Stores, in view order, each column's model index and its current width, so the next
   * createTable restores them. For example, model columns 0, 1, 2 shown as 2, 0, 1 save numbers
   * [2, 0, 1].
   */
  private void saveColumnLayout(MouseEvent e) {
    Point pt = e.getPoint();
    int vColIndex = table.columnAtPoint(pt);
    int colIndex = table.convertColumnIndexToModel(vColIndex);
    column = columnModel.getColumn(colIndex);
    ArrayList numbers = new ArrayList();
    ArrayList widths = new ArrayList();
    for (int i = 0; i < table.getColumnCount(); i++) {
      colIndex = table.convertColumnIndexToModel(i);
      column = columnModel.getColumn(i);
      numbers.add(colIndex);
      widths.add(column.getWidth());
    }
    AppPreferences.columnOrder().save(numbers);
    AppPreferences.columnWidths().save(widths);
  }

  public void setRows(ActiveDocument activeDoc) {
    tableModel.setRows(activeDoc);
  }

  @Override
  public void selectAll() {
    table.selectAll();
  }

  @Override
  public void copySelection() {
    StringBuffer sbf = new StringBuffer();
    int numcols = table.getSelectedColumnCount();
    int numrows = table.getSelectedRowCount();
    if (numrows == 0 || numcols == 0) {
      AppLogger.showCodedAlert(20, strings[12]);
      return;
    }
    int[] rowsselected = table.getSelectedRows();
    int[] colsselected = table.getSelectedColumns();
    // Only one contiguous block is accepted. The first and last selected index must differ by
    // count-1, and the array must hold count entries. For example, rows 3, 4, 5 give 5-3 = 2 = 3-1
    // and pass, while rows 3 and 5 give 2 ≠ 1 and are refused.
    if (!((numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0] && numrows == rowsselected.length) && (numcols - 1 == colsselected[colsselected.length - 1] - colsselected[0] && numcols == colsselected.length))) {
      AppLogger.showCodedAlert(20, strings[11]);
      return;
    }
    for (int i = 0; i < numrows; i++) {
      for (int j = 0; j < numcols; j++) {
        // Selected columns are view indices, so they are converted before the model is read. Row
        // indices are passed to the model unconverted.
        int eachCol = table.convertColumnIndexToModel(colsselected[j]);
        Object value = tableModel.getValueAt(rowsselected[i], eachCol);
        boolean isDate = (value instanceof Date);
        if (isDate) {
          // Dates are written with the user's preferred date pattern rather than Date.toString.
          String dateFormat = AppPreferences.formats().dateFormat();
          SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
          value = formatter.format((Date) value);
        }
        if (null == value) {
          sbf.append("");
        } else {
          sbf.append(value);
        }
        if (j < numcols - 1) {
          // Cells are separated by tabs and rows end in newlines, so the clipboard text keeps the
          // block's grid shape.
          sbf.append("\t");
        }
      }
      sbf.append("\n");
    }
    StringSelection stsel = new StringSelection(sbf.toString());
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
  }

  @Override
  public JComponent getComponent() {
    return scrollPane;
  }

  public JTable getTable() {
    return table;
  }

  @Override
  public void export(int ftype) {
    // A null stream ends the export without writing anything.
    FileOutputStream fos = FileChooserHelper.chooseSaveFile(ftype);
    if (null == fos) {
      return;
    }
    boolean close = true;
    switch (ftype) {
      case 0:
        writeTable(fos);
        break;
      case 1:
        writeTextTable(fos);
        break;
      default:
        AppLogger.logError(Messages.text(strings[0]));
        close = false;
        break;
    }
    // Both writers already close their PrintStream, which also closes fos, so this close only
    // repeats that.
    if (close) {
      try {
        fos.close();
      } catch (IOException ioe) {
        AppLogger.logError(Messages.text(strings[1]) + ioe.toString());
      }
    }
  }

  /**
   * Writes a header line, the column titles in view order, each row cell by cell, and a closing
   * line. Each cell goes through CsvEscaper with an alignment taken from its column kind's type: 0
   * gives 2, 2 gives 1, and anything else gives 3.
   */
  private void writeTable(FileOutputStream fos) {
    PrintStream pw = new PrintStream(fos);
    pw.println(strings[6]);
    StringBuffer buff = new StringBuffer();
    for (int i = 0; i < table.getColumnCount(); i++) {
      int col = table.convertColumnIndexToModel(i);
      buff.append(strings[9]);
      buff.append(tableModel.getColumnKind(col).title);
      buff.append(strings[8]);
    }
    pw.println(buff);
    for (int row = 0; row < table.getRowCount(); row++) {
      pw.print(strings[7]);
      for (int col = 0; col < table.getColumnCount(); col++) {
        int colid = table.convertColumnIndexToModel(col);
        // getValueAt on the table takes view indices, while the type lookup below uses the
        // converted model index colid.
        Object obj = table.getValueAt(row, col);
        // Null and empty cells both become the same placeholder text. Double quotes in real values
        // are turned into single quotes before escaping.
        String value = (null != obj) ? obj.toString() : strings[3];
        if (value.length() == 0) {
          value = strings[3];
        } else if (null != obj) {
          value = value.replace('"', '\'');
        }
        int alignment;
        switch (tableModel.getColumnKind(colid).type) {
          case 0:
            alignment = 2;
            break;
          case 2:
            alignment = 1;
            break;
          default:
            alignment = 3;
            break;
        }
        pw.print(CsvEscaper.escape(value, false, alignment));
      }
      pw.print(strings[4]);
      pw.println("");
    }
    pw.println(strings[5]);
    pw.close();
  }

  /**
   * Writes the column titles in view order, then each row's values. Double quotes are turned into
   * single quotes, and null cells are written as empty.
   */
  private void writeTextTable(FileOutputStream fos) {
    PrintStream pw = new PrintStream(fos);
    StringBuffer buff = new StringBuffer();
    for (int i = 0; i < table.getColumnCount(); i++) {
      int col = table.convertColumnIndexToModel(i);
      buff.append("");
      buff.append(tableModel.getColumnKind(col).title);
      buff.append(strings[10]);
    }
    pw.println(buff.toString());
    for (int row = 0; row < table.getRowCount(); row++) {
      for (int col = 0; col < table.getColumnCount(); col++) {
        Object obj = table.getValueAt(row, col);
        String value = (null != obj) ? obj.toString().replace('"', '\'') : "";
        pw.print("" + value + "");
        if (col < table.getColumnCount() - 1)
          pw.print("");
      }
      pw.println("");
    }
    pw.close();
  }

  /**
   * Maps the point to a view row and column, where -1 means outside the table, and hands them to
   * openCell.
   */
  public static void handleClick(MouseEvent e) {
    Point pt = e.getPoint();
    int rowIndex = table.rowAtPoint(pt);
    int colIndex = table.columnAtPoint(pt);
    openCell(rowIndex, colIndex);
  }

  /**
   * Only view column 1 opens anything. When the model returns a record for the row, the frame
   * switches to view type 2 showing it; otherwise nothing happens.
   */
  public static void openCell(int rowIndex, int colIndex) {
    if (1 != colIndex)
      return;
    Object record = tableModel.getRecord(rowIndex);
    if (null != record) {
      SPVFrame.switchView(2, record);
    }
  }

  @Override
  public void mouseMoved(MouseEvent e) {
    // Applies only to alt-clicks as SPVFrame defines them. Over a column whose ColumnKind value is
    // a known format code the wait cursor shows, and elsewhere the busy state is released. Any
    // exception from the lookup is swallowed, so mouse movement never fails.
    if (SPVFrame.isAltClick(e)) {
      try {
        Point p = e.getPoint();
        int colIndex = table.convertColumnIndexToModel(table.columnAtPoint(p));
        int kind = ColumnKind.lookupValue(colIndex);
        if (FormatSpec.isKnownCode(kind)) {
          SPVFrame.showWaitCursor();
        } else {
          SPVFrame.releaseBusy(true);
        }
      } catch (Exception ex) {}
    }
  }

  @Override
  public void mouseDragged(MouseEvent e) {}

  @Override
  public void mouseClicked(MouseEvent e) {}

  @Override
  public void mouseEntered(MouseEvent e) {}

  @Override
  public void mouseExited(MouseEvent e) {
    // Leaving the header always releases the busy state that mouseMoved may have set.
    SPVFrame.releaseBusy(true);
  }

  @Override
  public void mousePressed(MouseEvent e) {}

  /**
   * This panel listens for mouse clicks only on the header, so the layout is saved after each
   * column resize or header click.
   */
  @Override
  public void mouseReleased(MouseEvent e) {
    saveColumnLayout(e);
  }

  @Override
  public void keyPressed(KeyEvent ke) {
    int keyCode = ke.getKeyCode();
    // Enter opens the selected cell like a click, but only while SPVFrame reports labels shown.
    // Consuming the key stops JTable from also moving the selection down.
    if (SPVFrame.isShowingLabels() && keyCode == KeyEvent.VK_ENTER) {
      int selectedRow = table.getSelectedRow();
      int selectedCol = table.getSelectedColumn();
      openCell(selectedRow, selectedCol);
      ke.consume();
    }
  }

  @Override
  public void keyReleased(KeyEvent arg0) {}

  @Override
  public void keyTyped(KeyEvent arg0) {}

  @Override
  public Catalog getConfig() {
    // No project view backs this panel.
    return null;
  }

  @Override
  public void loadModel(ActiveDocument activeDoc) throws OutOfMemoryError, Exception {
    setRows(activeDoc);
  }

  @Override
  public void handleEvent(Account act) {}

  /**
   * Message and export text used by this class, filled once by the static block below.
   */
  private static final String[] strings;

  static {
    // Message strings are stored XOR-encoded and decoded once at class load
    String[] encoded = new String[] {
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      "",
      ""
    };
    strings = new String[encoded.length];
    for (int i = 0; i < encoded.length; i++) {
      strings[i] = decode(encoded[i]);
    }
  }

  /**
   * XORs each char with one of five key values picked by its position modulo 5, so the key repeats
   * every five chars. The result is interned, so equal strings share one instance.
   */
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 80;
          break;
        case 1:
          key = 103;
          break;
        case 2:
          key = 97;
          break;
        case 3:
          key = 28;
          break;
        default:
          key = 22;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
