/*
 * Builds a Swing view that shows a data table and a row table side by side in a horizontal split
 * pane, and keeps a zoom level for both. initComponents must run first: it creates the tables,
 * scroll panes and header view, and makes both sides scroll together on one vertical bar. Data
 * arrives through setData or load and goes to both table models, while setRows replaces the data
 * table's rows and reapplies the zoom level. Selection state on the two tables decides whether
 * selectAll and copy act on the data side or the row side.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

import com.brabeza.DataSource;
import com.brabeza.Event;
import com.brabeza.Options;

/**
 * The pane that contains both the data table and the row
 * table. The zoom level is kept by an instance of this class.
 */
public class SplitTablePanel implements ExportableView, Copyable, DataListener, KeyHandler {
    private DataTable dataTable = null;
    private RowTable rowTable = null;
    private ColumnHeaderView columnHeaderView = null;
    private JSplitPane splitPane = null;
    /**
     * Zoom level for the header view and row table, kept between 0 and 4 by decreaseLevel and
     * increaseLevel.
     */
    private int detailLevel = 0;
    /**
     * Taken from the data table's model in initComponents and returned by getTableModel.
     */
    private DataTableModel dataModel = null;

    public SplitTablePanel() {
    }

    @Override
    public int getPanelType() {
        return 2;
    }

    /**
     * Every field stays null until this runs, so the other methods depend on it being called
     * first.
     */
    public void initComponents() {
        dataTable = new DataTable(this);
        dataModel = (DataTableModel) dataTable.getModel();

        final JScrollPane scrollTable = new JScrollPane(dataTable);
        // The data side hides its vertical bar, but the row side shows that same bar object, so
        // one bar scrolls both.
        scrollTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        final JViewport columnHeaders = new JViewport();
        columnHeaders.setView(dataTable.getTableHeader());
        scrollTable.setColumnHeader(columnHeaders);

        rowTable = new RowTable(this);

        final JPanel rowPanel = new JPanel(new BorderLayout());
        // The first entry of the string table is the BorderLayout constraint for placing the row
        // table.
        rowPanel.add(rowTable, strings[0]);

        final JScrollPane scroller = new JScrollPane(rowPanel);
        scroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollTable.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

        // The row table's own header is dropped; the header viewport set below shows
        // columnHeaderView instead.
        rowTable.setTableHeader(null);

        final JViewport leftHeader = new JViewport();
        columnHeaderView = new ColumnHeaderView();
        leftHeader.setView(columnHeaderView);

        scroller.setColumnHeader(leftHeader);
        // both sides share one vertical scroll bar
        scroller.setVerticalScrollBar(scrollTable.getVerticalScrollBar());

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollTable, scroller);
        // A weight of 0.5 gives each side half of any extra width when the split pane resizes.
        splitPane.setResizeWeight(0.5);
        splitPane.setDividerLocation(500);
        // Tooltips stay visible for 60 * 1000 ms, that is 60 seconds, and the data table is
        // registered to show them.
        ToolTipManager.sharedInstance().setDismissDelay(60 * 1000);
        ToolTipManager.sharedInstance().registerComponent(dataTable);
    }

    public void setData(final DataSource ds) {
        // The source is prepared before either model reads it.
        DataSourceHelper.prepare(ds);
        ((DataTableModel) dataTable.getModel()).setData(ds, null);
        ((RowTableModel) rowTable.getModel()).setData(ds);
    }

    public void refresh() {
        ((RowTableModel) rowTable.getModel()).refresh();
        rowTable.revalidate();
        rowTable.repaint();
    }

    public JTable getDataTable() {
        return dataTable;
    }

    public RowTable getRowTable() {
        return rowTable;
    }

    public JSplitPane getSplitPane() {
        return splitPane;
    }

    public void decreaseLevel() {
        // At level 0 this does nothing, so the level cannot go below zero.
        if (detailLevel != 0) {
            detailLevel -= 1;
            columnHeaderView.setZoomLevel(detailLevel);
            rowTable.setZoomLevel(detailLevel);
        }
    }

    public void increaseLevel() {
        // At level 4 this does nothing; from 3 it goes to 4 and both views are updated.
        if (detailLevel != 4) {
            detailLevel += 1;
            columnHeaderView.setZoomLevel(detailLevel);
            rowTable.setZoomLevel(detailLevel);
        }
    }

    public void setRows(Vector rows) {
        ((DataTableModel) dataTable.getModel()).setRows(rows);
        dataTable.revalidate();
        dataTable.repaint();
        // The zoom level is reapplied after the rows change so the header view and row table match
        // the new data.
        columnHeaderView.setZoomLevel(detailLevel);
        rowTable.setZoomLevel(detailLevel);
    }

    public void clearRows() {
        // Passes null, which setRows hands to the model unchanged.
        setRows(null);
    }

    public ColumnHeaderView getColumnHeaderView() {
        return columnHeaderView;
    }

    @Override
    public void selectAll() {
        // The row table is chosen only when getActiveSide reports that only it has a selection.
        if (2 == getActiveSide()) {
            rowTable.selectAll();
        } else {
            dataTable.selectAll();
        }
    }

    // XOR-masked string table
    private static final String[] strings = {decode(""),
        decode("")};

    @Override
    public void copy() {
        final int side = getActiveSide();
        if (0 == side) {
            // With no selection on either side, a dialog is shown using code 20 and the second
            // entry of the string table instead of copying.
            Dialogs.showDecodedDialog(20, strings[1]);
        } else if (1 == side) {
            dataTable.copySelection();
        } else {    // row side
            rowTable.copySelection();
        }
    }

    /** Returns 1 if the data table has a selection, 2 if only the row table has one, else 0. */
    private int getActiveSide() {
        final int colCount = dataTable.getSelectedColumnCount();
        final int rowCount = dataTable.getSelectedRowCount();
        final int rowColCount = rowTable.getSelectedColumnCount();
        final int rowRowCount = rowTable.getSelectedRowCount();

        // A side counts as selected only if both its row and column counts are above zero; for
        // example, 2 rows and 1 column on the data table returns 1 even when the row table also
        // has a selection.
        final boolean data = colCount > 0 && rowCount > 0;
        final boolean rows = rowColCount > 0 && rowRowCount > 0;

        if (data) {
            return 1;
        } else if (rows) {
            return 2;
        } else {
            return 0;
        }
    }

    public AbstractTableModel getTableModel() {
        return dataModel;
    }

    @Override
    public int getLevel() {
        return detailLevel;
    }

    @Override
    public void setLevel(int outlierLevel) {
        // The value is stored without the 0 to 4 bounds check, and clearRows then reapplies it
        // through setRows.
        detailLevel = outlierLevel;
        clearRows();
    }

    @Override
    public JComponent getComponent() {
        return splitPane;
    }

    @Override
    public void zoom(boolean decrease) {
        if (decrease) {
            decreaseLevel();
        } else {
            increaseLevel();
        }
    }

    @Override
    public Options getContextMenu() {
        return null;
    }

    @Override
    public void load(DataSource redSource) throws OutOfMemoryError, Exception {
        // Loading is the same as setData.
        this.setData(redSource);
    }

    @Override
    public void onEvent(Event event) {

    }

    /**
     * Each character is XORed with a key picked by its index modulo 5; index 6 gives 6 % 5 = 1 and
     * uses key 7. The result is interned.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 7;
                    break;
                case 2:
                    key = 69;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 70;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
