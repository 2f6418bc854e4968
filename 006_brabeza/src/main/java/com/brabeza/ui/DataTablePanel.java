/*
 * Shows project records in a JTable inside a scroll pane and lets the user copy, export and open
 * them. buildTable creates the shared static model and table. It restores column order and widths
 * saved in PropertyStore or falls back to ten default columns, then wires this object as a
 * listener on the table header. Every other method reads that static state, so buildTable must run
 * first. Releasing the mouse on the header writes the layout back under the same two property keys
 * buildTable reads, while setRecords pushes a Project into the model.
 */
package com.brabeza.ui;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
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
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import com.brabeza.Account;
import com.brabeza.LogEntry;
import com.brabeza.Project;

public class DataTablePanel implements TableSource, TableCopyable, TableExportable, MouseListener, MouseMotionListener, KeyListener, FileManager {
    private JScrollPane scrollPane = null;

    /**
     * Static, so every instance shares one model and one table, and each buildTable call replaces
     * them; static handlers such as openRecordAt depend on them.
     */
    private static DataTableModel model;
    private static JTable table;

    /**
     * Scratch reference reused while building and saving columns; it carries no meaning between
     * calls.
     */
    private TableColumn currentColumn = null;
    DefaultTableColumnModel columnModel;

    /**
     * Decoded once at class load and used by index: 11 and 12 as property keys for saved column
     * indexes and widths, 7 and 9 with copy messages, and the rest in export output.
     */
    private static final String[] strings;

    static {
        strings = new String[] {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode("")
        };
        model = null;
        table = null;
    }

    // XOR-decodes an encoded literal; always touches at least the first character
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int pos = 0;
        // The key repeats with the position modulo 5, so characters five places apart are XORed
        // with the same key; interning makes equal results share one instance.
        do {
            int key;
            switch (pos % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 70;
                    break;
                default:
                    key = 117;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
            pos++;
        } while (pos < chars.length);
        return new String(chars).intern();
    }

    @Override
    public int getViewType() {
        return 1;
    }

    public void buildTable() {
        model = new DataTableModel();
        table = new JTable();
        // Must precede setModel, otherwise the table would create columns from the model itself
        // and the columns added below would appear twice.
        table.setAutoCreateColumnsFromModel(false);
        table.setModel(model);
        table.setRowHeight(19);
        table.setGridColor(UiHelper.backgroundColor);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Cell, row and column selection together allow rectangular blocks, which is the shape
        // copySelectionToClipboard accepts.
        table.setCellSelectionEnabled(true);
        table.setColumnSelectionAllowed(true);
        table.setRowSelectionAllowed(true);

        // The same handler object is passed as every column's cell renderer and is later
        // registered as the table's mouse listener.
        ColumnHeaderMouseHandler headerHandler = new ColumnHeaderMouseHandler(model);

        // Any exception while reading or parsing the saved layout skips the assignment to false
        // below, so the default columns are added.
        boolean showDefault = true;
        try {
            String savedIndexes = PropertyStore.getProperty(strings[11]);
            String savedWidths = PropertyStore.getProperty(strings[12]);
            int currentIndex = 0;
            int widthStep = -1;
            // Consumes the two saved lists in step, taking one model index and one width per pass
            // and cutting both lists past their separators; it stops once either list has no
            // further separator.
            while (currentIndex != -1) {
                currentIndex = savedIndexes.indexOf("");
                widthStep = savedWidths.indexOf("");

                if (savedIndexes.length() > 0) {
                    // Saved indexes are model column indexes, as saveColumnState writes them
                    // through convertColumnIndexToModel.
                    int index = Integer.parseInt(savedIndexes.substring(0, currentIndex == -1 ? savedIndexes.length() : currentIndex));
                    int width = Integer.parseInt(savedWidths.substring(0, widthStep == -1 ? savedWidths.length() : widthStep));

                    currentColumn = new TableColumn(index, width, headerHandler, null);
                    currentColumn.setHeaderRenderer(MainFrame.instance.getDefaultRenderer());
                    table.addColumn(currentColumn);

                    if (currentIndex == -1 || widthStep == -1) {
                        break;
                    }
                    savedIndexes = savedIndexes.substring(currentIndex + 1);
                    savedWidths = savedWidths.substring(widthStep + 1);
                }
            }
            showDefault = false;
        } catch (Exception ignored) {}

        // The default layout uses the model's first ten column definitions, each with its model
        // index, width, and name as both header and identifier.
        if (showDefault) {
            for (int i = 0; i < 10; i++) {
                ColumnDefinition definition = model.getColumnDefinition(i);
                currentColumn = new TableColumn(definition.modelIndex, definition.width, headerHandler, null);
                currentColumn.setHeaderRenderer(MainFrame.instance.getDefaultRenderer());
                currentColumn.setHeaderValue(ColumnDefinition.columnNames[i]);
                currentColumn.setIdentifier(ColumnDefinition.columnNames[i]);
                table.addColumn(currentColumn);
            }
        }

        // With reordering off, the view column order stays the order in which columns were added
        // above.
        table.getTableHeader().setReorderingAllowed(false);
        scrollPane = new JScrollPane(table);
        // The header goes into its own non-opaque viewport, which is set as the scroll pane's
        // column header.
        JViewport viewport = new JViewport();
        viewport.setView(table.getTableHeader());
        viewport.setOpaque(false);
        scrollPane.setColumnHeader(viewport);
        table.addMouseListener(headerHandler);
        table.addMouseMotionListener(this);
        table.addKeyListener(this);
        // The dismiss delay of 60000 ms is set on the shared ToolTipManager, so it applies to
        // every tooltip in the application, not only this table's.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(table);
        JTableHeader head = table.getTableHeader();
        // These header listeners route header motion to mouseMoved and header releases to
        // saveColumnState.
        head.addMouseMotionListener(this);
        head.addMouseListener(this);
        // saveColumnState reads columns through this reference.
        columnModel = (DefaultTableColumnModel) table.getColumnModel();
    }

    private void saveColumnState(MouseEvent evt) {
        Point pt = evt.getPoint();
        int column = table.columnAtPoint(pt);
        column = table.convertColumnIndexToModel(column);
        currentColumn = columnModel.getColumn(column);

        StringBuffer indexBuilder = new StringBuffer();
        StringBuffer widthBuilder = new StringBuffer();
        int cnt = table.getColumnCount();

        // Walks the view columns left to right, recording each width and the model index shown
        // there. For example, if model column 3 is shown first at width 120, the lists start with
        // 3 and 120.
        for (int i = 0; i < cnt; i++) {
            currentColumn = columnModel.getColumn(i);
            widthBuilder.append(currentColumn.getWidth());
            widthBuilder.append("");
            indexBuilder.append(table.convertColumnIndexToModel(i));
            indexBuilder.append("");
        }

        indexBuilder.deleteCharAt(indexBuilder.length() - 1);
        widthBuilder.deleteCharAt(widthBuilder.length() - 1);

        // Uses the same keys buildTable reads, so the next build restores this order and these
        // widths.
        PropertyStore.setProperty(strings[11], indexBuilder.toString());
        PropertyStore.setProperty(strings[12], widthBuilder.toString());
    }

    public void setModelData(Project documents) {
        model.setData(documents);
    }

    @Override
    public void selectAllRows() {
        table.selectAll();
    }

    @Override
    public void copySelectionToClipboard() {
        StringBuffer clipboardString = new StringBuffer();

        // The counts come from the selection model; the arrays below hold view indexes in
        // ascending order.
        int colCount = table.getSelectedColumnCount();
        int rowCount = table.getSelectedRowCount();

        // With no cell selected, message code 20 is shown with strings[7] and the clipboard is
        // left unchanged.
        if (rowCount == 0 || colCount == 0)		{
            AppLog.showMessageByCode(20, strings[7]);
            return;
        }

        int[] rowSelect = table.getSelectedRows();
        int[] colSelect = table.getSelectedColumns();

        // A selection is one block when its count equals its span plus one. For example, rows 3, 4
        // and 5 give 3-1 == 5-3 and are accepted, while rows 3 and 5 give 2-1 != 5-3 and are
        // rejected with strings[9].
        boolean rowsSelectedInContiguousBlocks = (rowCount - 1 == rowSelect[rowSelect.length - 1] - rowSelect[0]) && rowCount == rowSelect.length;
        boolean columnsSelectedInContiguousBlocks = (colCount - 1 == colSelect[colSelect.length - 1] - colSelect[0]) && colCount == colSelect.length;

        if (! (rowsSelectedInContiguousBlocks && columnsSelectedInContiguousBlocks)) {
            AppLog.showMessageByCode(20, strings[9]);
            return;
        }

        boolean isDate = false;
        Object value = null;
        String dateFormat = null;
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < colCount; j++)	{
                int modelColumn = table.convertColumnIndexToModel(colSelect[j]);
                value = model.getValueAt(rowSelect[i], modelColumn);
                isDate = value instanceof Date;
                // Date cells are formatted with the pattern stored under strings[8], read again
                // for each date cell; other values use toString, and null adds nothing.
                if (isDate)	{
                    dateFormat = PropertyStore.getProperty(strings[8]);
                    SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
                    value = formatter.format((Date) value);
                }
                if (value == null) clipboardString.append("");
                else clipboardString.append(value.toString());
                // A tab between cells and a newline after every row, the last included, give text
                // that pastes as a grid.
                if (j < colCount - 1) clipboardString.append("\t");
            }
            clipboardString.append("\n");
        }

        StringSelection stringSelection = new StringSelection(clipboardString.toString());
        Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // The selection object doubles as the clipboard owner, since StringSelection implements
        // ClipboardOwner.
        systemClipboard.setContents(stringSelection, stringSelection);
    }

    @Override
    public JComponent getComponent() {
        return scrollPane;
    }

    public JTable getTable() {
        return table;
    }

    @Override
    public void exportData(int exportType) {
        FileOutputStream out = ExportStreams.openStream(exportType);

        // A null stream ends the export at once with nothing written.
        if (null == out) {
            return;
        }

        // Type 0 writes the formatted table and type 1 writes delimited text; any other type logs
        // the message for strings[14] and returns.
        switch (exportType) {
            case 0:
                writeFormattedTable(out);
                break;
            case 1:
                writeDelimitedText(out);
                break;
            default:
                AppLog.error(Messages.getString(strings[14]));
                return;
        }
        // Each writer closes its PrintStream, which also closes out, so this close has no further
        // effect on the FileOutputStream.
        try {
            out.close();
        } catch (IOException e) {
            AppLog.error(Messages.getString(strings[13])+e.toString());
        }
    }

    private void writeFormattedTable(FileOutputStream out){
        PrintStream outWriter = new PrintStream(out);
        // strings[4] precedes the header line and strings[5] follows the last row; each row is
        // framed by strings[3] and strings[6], and each header name by strings[1] and strings[0].
        outWriter.println(strings[4]);
        StringBuffer columnHeaderBuilder = new StringBuffer();
        for (int i = 0; i < table.getColumnCount(); i++) {
            int index = table.convertColumnIndexToModel(i);
            columnHeaderBuilder.append(strings[1]);
            columnHeaderBuilder.append(model.getColumnDefinition(index).name);
            columnHeaderBuilder.append(strings[0]);
        }
        outWriter.println(columnHeaderBuilder);
        for (int row = 0; row < table.getRowCount(); row++) {
            outWriter.print(strings[3]);
            for (int column = 0; column < table.getColumnCount(); column++) {
                int index = table.convertColumnIndexToModel(column);
                // The cell value is read by view position, while the column type is looked up by
                // model index, so both refer to the same column.
                Object tempValue = table.getValueAt(row, column);

                String tempStr = null;
                // Null and empty values become strings[2]; other values have double quotes turned
                // into single quotes before escaping.
                if (tempValue == null) {
                    tempStr = strings[2];
                }
                else {
                    tempStr=tempValue.toString();
                    if (tempStr.length() == 0) {
                        tempStr=strings[2];
                    }
                    else {
                        tempStr = tempStr.replace('"','\'');
                    }
                }
                int columnType;
                // Maps the column definition's type to the code CsvEscaper.formatCell takes: type
                // 0 gives 2, type 2 gives 1, and any other type, such as 1, gives 3.
                switch (model.getColumnDefinition(index).type) {
                    case 0:
                        columnType = 2;
                        break;
                    case 2:
                        columnType = 1;
                        break;
                    default:
                        columnType = 3;
                        break;
                }

                tempStr = CsvEscaper.formatCell(tempStr, false, columnType);
                outWriter.print(tempStr);
            }
            outWriter.print(strings[6]);
            outWriter.println("");
        }
        outWriter.println(strings[5]);
        outWriter.close();
    }

    private void writeDelimitedText(FileOutputStream out) {
        PrintStream outWriter = new PrintStream(out);

        StringBuffer columnHeaderBuilder = new StringBuffer();
        // The header line lists each column's model name followed by strings[10], in view order.
        for (int i=0; i < table.getColumnCount(); i++){
            int index = table.convertColumnIndexToModel(i);
            columnHeaderBuilder.append("");
            columnHeaderBuilder.append(model.getColumnDefinition(index).name);
            columnHeaderBuilder.append(strings[10]);
        }
        outWriter.println(columnHeaderBuilder.toString());

        for (int row = 0; row < table.getRowCount(); row++) {
            for (int column = 0; column < table.getColumnCount(); column++){
                Object tempValue = table.getValueAt(row, column);

                String tempStr = null;
                // Null values become empty and double quotes turn into single quotes; unlike the
                // formatted export, no escaping by column type is applied.
                if (tempValue == null) {
                    tempStr="";
                }
                else {
                    tempStr=tempValue.toString().replace('"','\'');
                }

                outWriter.print(""+tempStr+"");
                if (column < table.getColumnCount()-1) {
                    outWriter.print("");
                }
            }
            outWriter.println("");
        }
        outWriter.close();
    }

    public static void handleRowClick(MouseEvent e) {
        Point p = e.getPoint();
        // Passes the view row and column under the pointer to openRecordAt.
        openRecordAt(table.rowAtPoint(p), table.columnAtPoint(p));
    }

    public static void openRecordAt(int row, int column) {
        // Compares the view column without converting it to a model index, so the rule follows
        // screen position. For example, a click at row 4, column 1 fetches entry 4 and shows view
        // 2 with it, while a null entry opens nothing.
        if (1 != column) {
            return;
        }
        LogEntry transaction = model.getEntry(row);
        if (null != transaction) {
            MainFrame.showView(2, transaction);
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // Motion is ignored unless MainFrame.isToggleClick accepts the event.
        if (!MainFrame.isToggleClick(e)) {
            return;
        }
        try {
            Point p = e.getPoint();
            int column = table.convertColumnIndexToModel(table.columnAtPoint(p));
            // Columns whose definition BaseOption.matches accepts get the hand cursor; elsewhere
            // the frame is set busy. Any exception here is swallowed.
            if (BaseOption.matches(ColumnDefinition.forColumn(column))) {
                MainFrame.showHandCursor();
                return;
            }
            MainFrame.setBusy(true);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // Leaving the header sets the frame busy, the same call mouseMoved makes outside matching
        // columns.
        MainFrame.setBusy(true);
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        // Any release on the header saves the layout, so a finished column resize is stored at
        // once.
        saveColumnState(evt);
    }

    @Override
    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        // Enter acts only while MainFrame.isOptionEnabled is true. It opens the record at the
        // first selected row and column under the same column-1 rule as a click, and consuming the
        // event keeps JTable's own Enter binding from also running.
        if (MainFrame.isOptionEnabled() && keyCode == KeyEvent.VK_ENTER) {
            openRecordAt(table.getSelectedRow(), table.getSelectedColumn());
            e.consume();
        }
    }

    @Override
    public void keyReleased(KeyEvent keyEvent) {
    }

    @Override
    public void keyTyped(KeyEvent keyEvent) {
    }

    @Override
    public void setRecords(Project records) throws OutOfMemoryError, Exception
    {
        // Delegates to setModelData, so buildTable must already have created the model.
        setModelData(records);
    }

    @Override
    public void onStateChanged(Account newAccount)
    {
    }
}
