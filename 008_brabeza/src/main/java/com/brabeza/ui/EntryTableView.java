/*
 * Shows a ResourceTableModel in a scrollable JTable and builds its columns from saved order and
 * width settings, falling back to ten default columns when that fails. Releasing the mouse on the
 * header writes the current column order and widths back to Settings in the same form buildTable
 * reads. A contiguous selection can be copied to the clipboard as tab-separated text, and the
 * table can be exported in two formats. A click or Enter on view column 1 passes that row's
 * SteelJResource to PrintContext. The model and table are static, so the static onCellClick and
 * activateCell work on whichever table buildTable created most recently.
 */
package com.brabeza.ui;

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

import com.brabeza.Account;
import com.brabeza.AppSession;
import com.brabeza.Document;
import com.brabeza.spv.Messages;
import com.brabeza.spv.export.FileExport;
import com.brabeza.spv.export.HtmlFormatter;
import com.brabeza.steelj.SteelJResource;

public class EntryTableView implements Element2, ButtonElement, TextElement, MouseListener, MouseMotionListener, KeyListener, DocumentView {
    private JScrollPane scrollPane = null;
    /**
     * Static and shared by every instance; each buildTable call replaces both model and table.
     */
    private static ResourceTableModel model = null;
    private static JTable table = null;
    /**
     * Scratch reference reused by buildTable and saveColumnLayout for the column being handled.
     */
    private TableColumn column = null;
    DefaultTableColumnModel columnModel;

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void initialize() {
        buildTable();
    }

    public void buildTable() {
        model = new ResourceTableModel();
        table = new JTable();
        // Columns are added by hand below, so setModel must not generate its own set from the
        // model.
        table.setAutoCreateColumnsFromModel(false);
        table.setModel(model);
        table.setRowHeight(19);
        table.setGridColor(Messages.lightGrayColor);
        // With auto-resize off, saved widths are kept as given and a horizontal scrollbar appears
        // when the columns are wider than the view.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        table.setCellSelectionEnabled(true);
        table.setColumnSelectionAllowed(true);
        table.setRowSelectionAllowed(true);

        // The same object is the cell renderer of every column (third TableColumn argument) and
        // the table's mouse listener.
        HeaderMouseListener hml = new HeaderMouseListener(model);
        try {
            // The two lists are parallel: entry i gives the model index and width of view column
            // i. For example, order [3, 0] with widths [80, 120] makes the first view column show
            // model column 3 at 80 pixels.
            ArrayList orderList = Settings.getColumnOrder().getValues();
            ArrayList widthList = Settings.getColumnWidth().getValues();
            for (int i = 0; i < orderList.size(); ++i) {
                int col = ((Integer)(orderList.get(i))).intValue();
                int width = ((Integer)(widthList.get(i))).intValue();
                column = new TableColumn(col, width, hml, null);
                column.setHeaderRenderer(PrintContext.instance.createDefaultRenderer());
                table.addColumn(column);
            }
            PrintContext.startupDone = !PrintContext.startupDone;
        } catch (Exception e) {
            Logger2.log(strings[10] + e.getMessage(), Level.SEVERE);
            // Fallback builds ten columns from the model's options, using the option label as both
            // header value and identifier.
            for (int i = 0; i < 10; ++i) {
                IndexedOption cd = model.getOption(i);
                column = new TableColumn(cd.modelIndex, cd.width, hml, null);
                column.setHeaderRenderer(PrintContext.instance.createDefaultRenderer());
                column.setHeaderValue(IndexedOption.labels[i]);
                column.setIdentifier(IndexedOption.labels[i]);
                table.addColumn(column);
            }
        }
        table.getTableHeader().setReorderingAllowed(false);
        scrollPane = new JScrollPane(table);
        // The header is put in its own transparent viewport and set as the scroll pane's column
        // header.
        JViewport headerViewport = new JViewport();
        headerViewport.setView(table.getTableHeader());
        headerViewport.setOpaque(false);
        scrollPane.setColumnHeader(headerViewport);
        // Mouse presses on table cells go to hml, while mouse motion and keys go to this view.
        table.addMouseListener(hml);
        table.addMouseMotionListener(this);
        table.addKeyListener(this);
        // The dismiss delay is 60000 ms, so tooltips stay up for one minute.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(table);
        JTableHeader tableHeader = table.getTableHeader();
        // Only the header sends mouse clicks to this view, so mouseReleased, and with it
        // saveColumnLayout, runs only after header actions such as resizing a column.
        tableHeader.addMouseMotionListener(this);
        tableHeader.addMouseListener(this);
        // The cast holds because a JTable made with the no-argument constructor creates a
        // DefaultTableColumnModel.
        columnModel = (DefaultTableColumnModel)table.getColumnModel();
    }

    private void saveColumnLayout(MouseEvent e) {
        Point p = e.getPoint();
        int col = table.columnAtPoint(p);
        int index1 = table.convertColumnIndexToModel(col);
        column = columnModel.getColumn(index1);
        ArrayList orderList = new ArrayList();
        ArrayList widthList = new ArrayList();
        int columnCount = table.getColumnCount();
        // For each view position, this records the model index and current width, giving the same
        // parallel lists that buildTable reads at startup.
        for (int i = 0; i < columnCount; ++i) {
            column = columnModel.getColumn(i);
            int index = table.convertColumnIndexToModel(i);
            orderList.add(Integer.valueOf(index));
            widthList.add(Integer.valueOf(column.getWidth()));
        }

        Settings.getColumnOrder().setValues(orderList);
        Settings.getColumnWidth().setValues(widthList);
    }

    public void applyFilter(Document currentDocument) {
        model.applyFilter(currentDocument);
    }

    @Override
    public void selectAll() {
        table.selectAll();
    }

    @Override
    public void copySelection() {
        // The selection is built up as rows of cells separated by tabs, with each row ended by a
        // newline.
        StringBuffer text = new StringBuffer();

        int numcols = table.getSelectedColumnCount();
        int numrows = table.getSelectedRowCount();

        // With nothing selected, the message from strings[1] is shown and the clipboard is left as
        // it was.
        if (numrows == 0 || numcols == 0) {
            Logger2.showMessage(20, strings[1]);
            return;
        } // end if
        int[] rowsselected = table.getSelectedRows();
        int[] colsselected = table.getSelectedColumns();

        // Only a single rectangle is accepted: on each axis the count must equal the span from
        // first to last index. For example, rows 2, 3, 4 give 3 - 1 == 4 - 2 and pass, while rows
        // 2 and 4 give 1 != 2 and show strings[0].
        if (!(numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0] && numrows == rowsselected.length && (numcols - 1 == colsselected[colsselected.length - 1] -
                colsselected[0] && numcols == colsselected.length))) {
            Logger2.showMessage(20, strings[0]);
            return;
        } // end if

        for (int j = 0; j < numrows; j++) {
            for (int i = 0; i < numcols; i++) {
                // Selected column indexes are view positions, so each one is converted before
                // reading the model.
                int col = table.convertColumnIndexToModel(colsselected[i]);
                Object objVal = model.getValueAt(rowsselected[j], col);
                String strVal = null;
                boolean isDate = objVal instanceof Date;

                // Date cells use the user's date format from Settings, with a new formatter made
                // for each cell.
                if (isDate) {
                    String dateFormat = Settings.getInstance().getDateFormat();
                    SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
                    strVal = formatter.format((Date)objVal);
                } else {
                    strVal = (objVal != null) ? objVal.toString() : "";
                }
                text.append(strVal);
                // No tab follows the last cell, but every row, including the last, ends with a
                // newline.
                if (i < numcols - 1) {
                    text.append("\t");
                } // end if
            } // end for
            text.append("\n");
        } // end for

        // StringSelection is also a Transferable.
        StringSelection stringSelection = new StringSelection(text.toString());
        // The selection object is passed as both the contents and the clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, stringSelection);
    }

    @Override
    public JComponent getComponent() {
        return scrollPane;
    }

    public JTable getTable() {
        return table;
    }

    /**
     * Exports table to a file.
     * @param type Type of export (csv, txt)
     */
    @Override
    public void export(int type) {
        // A null stream ends the export before anything is written.
        FileOutputStream stream = FileExport.export(type);
        if (null == stream) {
            return;
        }

        // Type 0 goes to writeCsv and 1 goes to writeText. Any other value logs the localized text
        // for strings[12] and returns.
        switch (type) {
            case 0:
                writeCsv(stream);
                break;
            case 1:
                writeText(stream);
                break;
            default:
                Logger2.logError(Localizer.getText(strings[12]));
                return;
        }

        // A failed close is logged with the localized text for strings[11] followed by the
        // exception text.
        try {
            stream.close();
        } catch (IOException e) {
            Logger2.logError(Localizer.getText(strings[11]) + e.toString());
        }
    }

    /**
     * Writes data in CSV format.
     * @param stream File output stream
     */

    private void writeCsv(FileOutputStream stream) {
        // The output is built from fixed strings entries around cells produced by
        // HtmlFormatter.htmlCell. A leading line is written first, then a header row, one line per
        // table row, and a closing line.
        PrintStream output = new PrintStream(stream);

        output.println(strings[8]);
        // write table headers
        StringBuffer header = new StringBuffer();
        for (int i = 0; i < table.getColumnCount(); ++i) {
            int col = table.convertColumnIndexToModel(i);
            // Each header cell is the option name of the column's model index, wrapped between
            // strings[3] and strings[7].
            header.append(strings[3])
                    .append(model.getOption(col).name).append(strings[7]);
        } // end for
        output.println(header);

        for (int i = 0; i < table.getRowCount(); ++i) {
            output.print(strings[2]);
            for (int j = 0; j < table.getColumnCount(); ++j) {
                int col = table.convertColumnIndexToModel(j);
                // The value is read by view indexes through the table, while the option type below
                // uses the converted model index.
                Object value = table.getValueAt(i, j);
                String strValue;
                if (null == value) {
                    // Null and empty values are replaced by strings[6]. Other values have every
                    // double quote turned into a single quote.
                    strValue = strings[6];
                } else {
                    strValue = value.toString();
                    if (strValue.length() == 0) {
                        strValue = strings[6];
                    } else {
                        strValue = strValue.replace('"', '\'');
                    }

                }

                int type = model.getOption(col).type;
                int columnType;
                // Maps the option type to the htmlCell column type: 0 becomes 2, 2 becomes 1, and
                // any other type becomes 3.
                switch(type) {
                    case 0:
                        columnType = 2;
                        break;
                    case 2:
                        columnType = 1;
                        break;
                    default:
                        columnType = 3;
                }
                output.print(HtmlFormatter.htmlCell(strValue, false, columnType));
            }
            output.print(strings[5]);
            output.println("");
        }
        output.println(strings[4]);
        // Closing the PrintStream also closes the FileOutputStream it wraps.
        output.close();
    }

    private void writeText(FileOutputStream stream) {
        PrintStream output = new PrintStream(stream);

        // write table headers
        StringBuffer header = new StringBuffer();
        for (int i = 0; i < table.getColumnCount(); ++i) {
            int col = table.convertColumnIndexToModel(i);
            // The header line lists each column's option name in view order, each one followed by
            // strings[9].
            header.append("").append(model.getOption(col).name).append(strings[9]);
        }
        output.println(header.toString());

        for (int i = 0; i < table.getRowCount(); ++i) {
            for (int j = 0; j < table.getColumnCount(); ++j) {
                Object value = table.getValueAt(i, j);
                String strValue;
                if (null == value) {
                    strValue = "";
                } else {
                    // A null cell is written as empty text, and double quotes inside a value
                    // become single quotes.
                    strValue = value.toString().replace('"', '\'');
                }
                output.print("" + strValue + "");
                if (j < table.getColumnCount() - 1) {
                    output.print("");
                }
            }
            output.println("");
        }

        output.close();
    }

    public static void onCellClick(MouseEvent e) {
        Point p = e.getPoint();
        // rowAtPoint and columnAtPoint return view indexes, and -1 when the point is outside every
        // row or column.
        int rowIndex = table.rowAtPoint(p);
        int columnIndex = table.columnAtPoint(p);
        activateCell(rowIndex, columnIndex);
    }

    public static void activateCell(int row, int column) {
        // Only view column 1 reacts; the index is not converted to the model, so this follows the
        // column's on-screen position.
        if (1 != column) {
            return;
        }

        // A row with no listener does nothing. Otherwise the listener is passed to PrintContext
        // with action code 2.
        SteelJResource listener = model.getListenerAt(row);
        if (null != listener) {
            PrintContext.performAction(2, listener);
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        if (!PrintContext.isHoverEnabled(e)) {
            return;
        }

        try
        {
            Point p = e.getPoint();
            int columnIndex = table.columnAtPoint(p);
            // The view column under the pointer is mapped to a model index and then through
            // IndexedOption.lookupValue, and AppSettings decides whether that field shows a hover
            // tooltip.
            int index = IndexedOption.lookupValue(table.convertColumnIndexToModel(columnIndex));
            if (!AppSettings.isHoverField(index)) {
                PrintContext.setTooltipVisible(true);
            } else {
                PrintContext.showTooltip();
            }
        } catch (Exception ex) {
            // ignore mouse over exception
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        saveColumnLayout(e);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // Leaving the header calls the same setTooltipVisible(true) as hovering over a non-hover
        // field.
        PrintContext.setTooltipVisible(true);
    }

    @Override
    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        // Consuming the event stops JTable's own Enter handling, which would otherwise move the
        // selection down a row.
        if (PrintContext.isEnterActivate() && keyCode == KeyEvent.VK_ENTER) {
            activateCell(table.getSelectedRow(), table.getSelectedColumn());
            e.consume();
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public AppSession getSession() {
        return null;
    }

    @Override
    public void load(Document document) throws OutOfMemoryError, Exception {
        // Loading a document only refilters the existing model; buildTable must have run first.
        applyFilter(document);
    }

    @Override
    public void onAccountChanged(Account account) {
    }

    /**
     * Thirteen entries, indexes 0 to 12, are used as messages, export markup and settings keys
     * above.
     */
    private static final String[] strings;

    static {
        String[] encrypted = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
        String[] decrypted = new String[encrypted.length];
        for (int k = 0; k < encrypted.length; k++) {
            char[] ac = encrypted[k].toCharArray();
            int j1 = 0;
            // each character is XOR-ed with a key that repeats every five positions
            do {
                int k1;
                switch (j1 % 5) {
                    case 0:
                        k1 = 6;
                        break;

                    case 1:
                        k1 = 73;
                        break;

                    case 2:
                        k1 = 110;
                        break;

                    case 3:
                        k1 = 16;
                        break;

                    default:
                        k1 = 126;
                        break;
                }
                ac[j1] = (char) (ac[j1] ^ k1);
                j1++;
            } while (j1 < ac.length);
            decrypted[k] = (new String(ac)).intern();
        }

        strings = decrypted;
        // Both statics start as null at class initialization; they are set only when buildTable
        // runs.
        model = null;
        table = null;
    }
}
