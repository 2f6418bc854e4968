/*
 * Builds and drives the resource sheet, a read-only Swing table listing the resources of the
 * loaded project file, one row per resource. initialize() must run before anything else: it fills
 * the static model and table fields that every other method, including the static navigationHit,
 * reads. Column order and widths come from Preferences and are written back by saveColumnView
 * whenever the mouse is released on the header. Selected cells can be copied to the clipboard as
 * tab-separated text, the whole sheet can be exported as HTML or CSV, and a hit on the name column
 * navigates to that resource's usage view.
 */
package com.brabeza.spv.gui.resourcesheet;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.export.ExportCapable;
import com.brabeza.spv.export.FileExport;
import com.brabeza.spv.export.HtmlFormatter;
import com.brabeza.spv.gui.CopyCapable;
import com.brabeza.spv.gui.SPVDefaultColumnData;
import com.brabeza.spv.gui.SPVView;
import com.brabeza.spv.io.FileLoadListener;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJView;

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
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class ResourceSheet implements SPVView, ExportCapable, CopyCapable, MouseListener, MouseMotionListener,
        KeyListener, FileLoadListener {
    ///////////////////////////////////////////////////////////////////
    // PRIVATE DATA
    ///////////////////////////////////////////////////////////////////
    private JScrollPane view = null;
    /**
     * Static so the static navigationHit methods can reach model and table; a later initialize()
     * on any instance replaces them for every instance.
     */
    private static ResourceSheetTableModel model = null;
    private static JTable resourceSheetTable = null;
    /**
     * Scratch field reused by initialize and saveColumnView; its value carries no meaning from one
     * call to the next.
     */
    private TableColumn column = null;
    /**
     * Kept from initialize so saveColumnView can read the columns in view order.
     */
    DefaultTableColumnModel resourceTableColumnModel;


    ///////////////////////////////////////////////////////////////////
    // PUBLIC METHODS
    ///////////////////////////////////////////////////////////////////
    /*
     * function: getViewNum
     *  purpose: every different view has a different number, so you know what it is.
     */
    @Override
    public int getViewNum() {
        return SPVFrame.VIEW_RESOURCE_SHEET;
    }

    @Override
    public void initialize() {
        // The model must exist before the renderer and the fallback columns below, which both read
        // it.
        model = new ResourceSheetTableModel();
        // resource table
        resourceSheetTable = new JTable();
        // Columns are never built from the model automatically; they come from saved preferences,
        // or from the ten model defaults when that fails.
        resourceSheetTable.setAutoCreateColumnsFromModel(false);
        resourceSheetTable.setModel(model);
        resourceSheetTable.setRowHeight(19);
        resourceSheetTable.setGridColor(SPVUtils.COLOR_TABLE_GRIDLINES);
        // With resizing off, each column keeps its stored width and the scroll pane scrolls
        // horizontally instead of squeezing columns.
        resourceSheetTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        resourceSheetTable.setCellSelectionEnabled(true);
        resourceSheetTable.setColumnSelectionAllowed(true);
        resourceSheetTable.setRowSelectionAllowed(true);

        ResourceSheetCellRenderer renderer = new ResourceSheetCellRenderer(model);

        try {
            // try to use saved column widths
            ArrayList columnsDisplayed = Preferences.resourceSheetColumnsDisplayed().getValue();
            ArrayList columnWidths = Preferences.resourceSheetColumnWidths().getValue();
            // The two preference lists are parallel: entry i of columnsDisplayed is a model column
            // index and entry i of columnWidths its width, so [1, 0] with [200, 25] shows Name at
            // 200 then ID at 25.
            for (int i = 0; i < columnsDisplayed.size(); i++) {
                int columnIndex = (Integer) columnsDisplayed.get(i);
                int columnWidth = (Integer) columnWidths.get(i);
                column = new TableColumn(columnIndex, columnWidth, renderer, null);
                column.setHeaderRenderer(SPVFrame.spvFrame.createDefaultRenderer());
                resourceSheetTable.addColumn(column);
            }
        } catch (Exception e) { // not present or corrupted
            // Any failure lands here and is logged as severe, such as a missing list, a
            // non-Integer entry or fewer widths than displayed columns.
            OutMan.log("com.brabeza.spv.gui.resourcesheet.ResourceSheet.initialize(): "
                    + e.getMessage(), Level.SEVERE);
            // Columns added before the failure are removed first, so the defaults are not appended
            // after a partial layout.
            while (resourceSheetTable.getColumnCount() > 0) {
                resourceSheetTable.removeColumn(resourceSheetTable.getColumnModel().getColumn(0));
            }
            // Falls back to all ten model columns in model order, with the model's default widths
            // and titles from COLUMN_NAMES.
            for (int i = 0; i < 10; i++) {
                ResourceSheetColumnData columnData = model.getColumnAt(i);
                column = new TableColumn(columnData.m_index, columnData.m_width, renderer, null);
                column.setHeaderRenderer(SPVFrame.spvFrame.createDefaultRenderer());
                column.setHeaderValue(ResourceSheetColumnData.COLUMN_NAMES[i]);
                column.setIdentifier(ResourceSheetColumnData.COLUMN_NAMES[i]);
                resourceSheetTable.addColumn(column);
            }
        }

        // Header dragging is off, so the displayed order changes only through the saved
        // preferences.
        resourceSheetTable.getTableHeader().setReorderingAllowed(false);

        view = new JScrollPane(resourceSheetTable);
        /**
         * make only data scroll vertically, the whole viewport scrolls horizontally
         **/
        JViewport viewport = new JViewport();
        // The header sits in its own viewport set as the scroll pane's column header, so it stays
        // fixed while rows scroll vertically.
        viewport.setView(resourceSheetTable.getTableHeader());

        viewport.setOpaque(false);
        view.setColumnHeader(viewport);

        // navigation
        resourceSheetTable.addMouseListener(renderer);
        // This object listens to cell motion for the hand cursor and to keys for Enter navigation.
        resourceSheetTable.addMouseMotionListener(this);
        resourceSheetTable.addKeyListener(this);

        // tooltips
        ToolTipManager manager = ToolTipManager.sharedInstance();
        // The delay is set on the shared ToolTipManager, so it applies to every component
        // registered with it in the application, not just this table.
        manager.setDismissDelay(60000); // millisecs,  1 minute
        manager.registerComponent(resourceSheetTable);

        // listen for column moves etc
        JTableHeader tableHeader = resourceSheetTable.getTableHeader();
        // On the header, a release triggers saveColumnView and an exit resets the cursor; the
        // cells themselves get no mouseReleased from this object.
        tableHeader.addMouseMotionListener(this);
        tableHeader.addMouseListener(this);

        resourceTableColumnModel = (DefaultTableColumnModel) resourceSheetTable.getColumnModel();
    }

    /**
     * Rebuilds both preference lists from the current view, pairing each view column's model index
     * with its current width, and stores them so the next initialize restores the layout.
     */
    private void saveColumnView(MouseEvent evt) {
        Point p = evt.getPoint();
        int viewIndex = resourceSheetTable.columnAtPoint(p);
        if (viewIndex >= 0) {
            column = resourceTableColumnModel.getColumn(viewIndex);
        }

        // update saved column widths
        ArrayList displayedColumns = new ArrayList<Integer>();
        ArrayList columnWidths = new ArrayList<Integer>();

        // Walks columns in view order, so the saved list order is the display order.
        for (int i = 0, columnCount = resourceSheetTable.getColumnCount(); i < columnCount; i++) {
            column = resourceTableColumnModel.getColumn(i);
            displayedColumns.add(resourceSheetTable.convertColumnIndexToModel(i));
            columnWidths.add(column.getWidth());
        }
        // save new displayed column order and column widths for later
        Preferences.resourceSheetColumnsDisplayed().setValue(displayedColumns);
        Preferences.resourceSheetColumnWidths().setValue(columnWidths);
    }


    public void retrieveData(SteelJFile mppFile) {
        model.retrieveData(mppFile);
    }


    @Override
    public void selectAll() {
        resourceSheetTable.selectAll();
    }


    @Override
    public void copyActionPerformed() {
        // Copies the selected cells as tab-separated rows, each ending in a newline, to the system
        // clipboard.
        StringBuffer sb = new StringBuffer();

        int numcols = resourceSheetTable.getSelectedColumnCount();
        int numrows = resourceSheetTable.getSelectedRowCount();

        // With nothing selected the user is told so and the clipboard is left untouched.
        if (numrows == 0 || numcols == 0) {
            OutMan.reportToUser(20, "MSG_NO_CELLS_SELECTED");
            return;
        }

        // The contiguity test below compares count with span: rows {2, 3, 4} give 3-1 == 4-2 and
        // pass, while rows {2, 4} give 2-1 != 4-2 and are rejected; columns are tested the same
        // way.
        int[] rowsselected = resourceSheetTable.getSelectedRows();
        int[] colsselected = resourceSheetTable.getSelectedColumns();

        // only a contiguous block of cells can be copied
        if (!((numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0] &&
                numrows == rowsselected.length) &&
                (numcols - 1 == colsselected[colsselected.length - 1] - colsselected[0] &&
                numcols == colsselected.length))) {

            OutMan.reportToUser(20, "MSG_INVALID_COPY_SELECTION");
            return;
        }

        Object obj;

        for (int i = 0; i < numrows; i++) {
            for (int j = 0; j < numcols; j++) {

                // get col index from model
                int modelColIndex = resourceSheetTable.convertColumnIndexToModel(colsselected[j]);

                // The row index goes to the model unchanged, while the column goes through the
                // view-to-model conversion above so each value matches its displayed column.
                obj = model.getValueAt(rowsselected[i], modelColIndex);

                // format dates
                if (obj instanceof Date) {
                    // Dates follow the user's date-format preference; every other value is written
                    // through its toString by append.
                    String dateFormatString = Preferences.dateFormat().getValue();
                    SimpleDateFormat df = new SimpleDateFormat(dateFormatString);
                    obj = df.format((Date) obj);
                }

                // check for null
                if (obj == null) {
                    // A null cell adds nothing, leaving an empty field between its tabs.
                    sb.append("");
                } else {
                    sb.append(obj);
                }

                // TAB if not last
                if (j < numcols - 1) {
                    sb.append("\t");
                }
            }
            // Every row, the last included, ends with a newline.
            sb.append("\n");
        }

        // puts sb.toString into system clipboard
        StringSelection stsel = new StringSelection(sb.toString());
        // The selection is passed as its own clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
    }

    @Override
    public JComponent getView() {
        return view;
    }

    public AbstractTableModel getGridModel() {
        return model;
    }

    public JTable getResourceSheetTable() {
        return resourceSheetTable;
    }

    @Override
    public void export(int type) {
        // FileExport supplies the output stream for the chosen format; null means no stream was
        // obtained and nothing is written.
        FileOutputStream outputStream = FileExport.export(type);
        if (null == outputStream) {
            return;
        }

        switch (type) {
            case FileExport.FORMAT_HTML:
                htmlExport(outputStream);
                break;
            case FileExport.FORMAT_CSV:
                csvExport(outputStream);
                break;
            default:
                OutMan.severe(SPVStrings.getString("MSG_EXPORT_FORMAT_INVALID"));
                return;
        }
        // close stream
        try {
            outputStream.close();
        } catch (IOException e) {
            OutMan.severe(SPVStrings.getString("EXCEPTION_EXPORT_IO") + e.toString());
        }
    }

    // export HTML of resources from JTable
    private void htmlExport(FileOutputStream outputStream) {
        // Writes one table: a line of th cells in view order, then one tr line per table row.
        PrintStream printStream = new PrintStream(outputStream);
        int modelCol, alignment;
        printStream.println("<html><body><table border=1 cellpadding=2 cellspacing=0>");

        // col title
        StringBuffer colBuffer = new StringBuffer();
        for (int col = 0; col < resourceSheetTable.getColumnCount(); col++) {
            modelCol = resourceSheetTable.convertColumnIndexToModel(col);
            colBuffer.append("<th>");
            colBuffer.append(model.getColumnAt(modelCol).m_title);
            colBuffer.append("</th>");
        }
        printStream.println(colBuffer);

        // data
        String cellStr;
        for (int row = 0; row < resourceSheetTable.getRowCount(); row++) {
            printStream.print("<tr>");
            for (int col = 0; col < resourceSheetTable.getColumnCount(); col++) {
                modelCol = resourceSheetTable.convertColumnIndexToModel(col);
                // Reading through the table by view column keeps each cell in the same order as
                // the header.
                Object obj = resourceSheetTable.getValueAt(row, col); // synchronised
                if (obj == null) {
                    // A null or empty cell becomes &nbsp; so the bordered cell is still drawn.
                    cellStr = "&nbsp;";
                } else {
                    cellStr = obj.toString();
                    if (cellStr.length() == 0) {
                        cellStr = "&nbsp;";
                    } else {
                        // For example a value 12" is written as 12'.
                        cellStr = cellStr.replace('"', '\''); // protect quote marks...
                    }
                }

                // Maps the column's Swing alignment to the numeric code HtmlFormatter.htmlCell
                // takes; right and any other alignment share code 3.
                switch (model.getColumnAt(modelCol).m_alignment) {
                    case SwingConstants.CENTER:
                        alignment = 2;
                        break;
                    case SwingConstants.LEFT:
                        alignment = 1;
                        break;
                    case SwingConstants.RIGHT:
                    default:
                        alignment = 3;
                }
                printStream.print(HtmlFormatter.htmlCell(cellStr, false, alignment));
            }
            printStream.print("</tr>");
            printStream.println();
        }
        printStream.println("</table></body></html>");
        printStream.close();
    }

    /**
     * CSV export of resources from JTable.
     *
     * @param outputStream - the already open stream to print to.
     */
    private void csvExport(FileOutputStream outputStream) {
        // Every field, header or data, is wrapped in double quotes and separated by commas, so a
        // comma inside a value stays within its field.
        PrintStream printStream = new PrintStream(outputStream);
        // col hdr
        StringBuffer colBuffer = new StringBuffer();
        // Every title is wrapped in double quotes and followed by a comma, except the last.
        for (int col = 0, modelCol; col < resourceSheetTable.getColumnCount(); col++) {
            modelCol = resourceSheetTable.convertColumnIndexToModel(col);
            colBuffer.append("\"");
            colBuffer.append(model.getColumnAt(modelCol).m_title);
            colBuffer.append("\"");
            if (col < resourceSheetTable.getColumnCount() - 1) {
                colBuffer.append(",");
            }
        }
        printStream.println(colBuffer.toString());

        // data
        String cellStr;
        for (int row = 0; row < resourceSheetTable.getRowCount(); row++) {
            for (int col = 0; col < resourceSheetTable.getColumnCount(); col++) {
                // Values are read in view column order, matching the header row above.
                Object obj = resourceSheetTable.getValueAt(row, col); // synchronised
                if (obj == null) {
                    // Null becomes an empty quoted field, "".
                    cellStr = "";
                } else {
                    cellStr = obj.toString();
                    // Quotes are swapped for apostrophes, so a value 5" is written as "5'".
                    cellStr = cellStr.replace('"', '\''); // protect quote marks...
                }
                printStream.print("\"" + cellStr + "\"");
                if (col < resourceSheetTable.getColumnCount() - 1) {
                    printStream.print(",");
                }
            }
            printStream.println();
        }
        printStream.close();
    }

    //////////////////////////////////////////////////////////
    // below are methods to handle mouse navigation on cells
    //////////////////////////////////////////////////////////
    public static void navigationHit(MouseEvent e) {
        // Converts the pointer to a view row and a model column and hands them to the index-based
        // overload.
        Point p = e.getPoint();
        int rowiView = resourceSheetTable.rowAtPoint(p);
        int coli = resourceSheetTable.convertColumnIndexToModel(resourceSheetTable.columnAtPoint(p));
        navigationHit(rowiView, coli);
    }

    /**
     * Navigates to the resource of the given row when the name column was hit.
     *
     * @param rowiView
     * @param coli
     */
    public static void navigationHit(int rowiView, int coli) {
        // coli is a model index, so the name column navigates wherever the layout shows it.
        if (ResourceSheetColumnData.NAME != coli) { // only the name column is navigable
            return;
        }
        // The row is used as a model index; getResource returns null for out-of-range rows such as
        // -1, so nothing happens then.
        SteelJResource res = model.getResource(rowiView);
        if (null != res) {
            SPVFrame.navigate(SPVFrame.VIEW_RESOURCE_USAGE, res);
        }
    }

    ///////////////////////////////////////////////////////////////////
    // MouseMotionListener implementation
    ///////////////////////////////////////////////////////////////////

    /**
     * change cursor to hand if hovering over navigable link
     *
     * @param e
     */
    @Override
    public void mouseMoved(MouseEvent e) {
        // Does nothing unless SPVFrame reports navigation mode for this event.
        if (!SPVFrame.isNavModeEnabled(e)) {
            return;
        }
        try {
            Point p = e.getPoint();
            int coli = resourceSheetTable.columnAtPoint(p);
            coli = resourceSheetTable.convertColumnIndexToModel(coli);
            // Off any column, columnAtPoint and the conversion give -1, getType then indexes
            // COLUMN_NAMES at -1 and throws, and the catch leaves the cursor as it was.
            int type = ResourceSheetColumnData.getType(coli);
            if (SPVDefaultColumnData.isColumnTypeNavigable(type)) {
                SPVFrame.setHandCursor();
            } else {
                SPVFrame.setDefaultCursor(true); // very important
            }
        } catch (Exception ex) {
            // don't care
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }

    ///////////////////////////////////////////////////////////////////
    // MouseListener implementation
    ///////////////////////////////////////////////////////////////////
    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * reset cursor back to normal on cell mouse-exit
     *
     * @param e
     */
    @Override
    public void mouseExited(MouseEvent e) {
        SPVFrame.setDefaultCursor(true);
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Saving on every release captures the result of a column-width drag on the header.
        saveColumnView(e);
    }

    ///////////////////////////////////////////////////////////////////
    // KeyListener implementation
    ///////////////////////////////////////////////////////////////////
    @Override
    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        // Enter in navigation mode acts like a hit on the selected cell; with no selection
        // getSelectedColumn gives -1, which is not NAME, so nothing happens.
        if (SPVFrame.isNavModeEnabled() &&
                keyCode == KeyEvent.VK_ENTER) {
            int rowiView = resourceSheetTable.getSelectedRow();
            int coli = resourceSheetTable.convertColumnIndexToModel(resourceSheetTable.getSelectedColumn());
            navigationHit(rowiView, coli);
            // Consumed so the table does not also handle Enter, such as moving the selection down
            // a row.
            e.consume();
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public SteelJView getSteelJView() {
        return null;
    }

    @Override
    public void fileLoaded(SteelJFile mppFile) throws OutOfMemoryError, Exception {
        // Each loaded file refreshes the rows through the model.
        retrieveData(mppFile);
    }

    @Override
    public void expandCollapse(SteelJTask task) {
        // nothing for this view
    }
}
