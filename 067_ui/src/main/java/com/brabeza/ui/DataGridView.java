/*
 * Builds and drives a split-pane grid: a main data table on the left and, on the right, a row
 * header table topped by a summary panel, with both panes moved by one vertical scroll bar. build
 * must run first, since every other method reads the fields it creates. Data comes in through
 * setData or loadData (a profile), reload (a document) or updateData (a row vector). updateData
 * and reload push the current level into the row header, and updateData also pushes it into the
 * summary panel. Copy and select-all go to whichever table holds a selection.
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
import com.brabeza.FilterModel;
import com.brabeza.Profile;
import com.brabeza.UpdateEvent;

public class DataGridView implements ResultView, DataListener, ClipboardTarget, Printable {
    private DataTable dataTable = null;
    private HeaderTable rowHeaderTable = null;
    private SummaryPanel summaryPanel = null;
    private JSplitPane splitPane = null;
    private int level = 0;
    private DataTableModel model = null;
    private static final String[] strings;

    // Strings are stored xor-encoded and decoded once when the class is loaded
    static {
        String [] data = new String[2];
        String[] encoded = {"", ""};
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            // Each character is xored with one of five keys picked by its position modulo 5, so
            // positions 0, 5 and 10 share a key.
            for (int index = 0; index < chars.length; index++) {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 36;
                        break;
                    case 1:
                        key = 3;
                        break;
                    case 2:
                        key = 119;
                        break;
                    case 3:
                        key = 44;
                        break;
                    default:
                        key = 57;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
            }
            data[i] = new String(chars).intern();
        }
        strings = data;
    }

    public int getViewType() {
        return 2;
    }

    public void build() {
        boolean debug = DataTableModel.debug;
        dataTable = new DataTable(this);
        model = (DataTableModel) dataTable.getModel();
        JScrollPane scrpnl = new JScrollPane(dataTable);
        // The left pane never shows its own vertical bar, and that same bar is later installed in
        // the right pane, so one bar scrolls both tables together.
        scrpnl.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        JViewport vp = new JViewport();
        vp.setView(dataTable.getTableHeader());
        scrpnl.setColumnHeader(vp);

        rowHeaderTable = new HeaderTable(this);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(rowHeaderTable, strings[1]);

        JScrollPane rowhdrPane = new JScrollPane(panel);
        // Both panes always reserve a horizontal bar, so their viewports keep the same height and
        // the rows of the two tables stay lined up.
        rowhdrPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrpnl.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        rowHeaderTable.setTableHeader(null);

        // The summary panel is shown as the column header of the second scroll pane,
        // whose table has no header of its own.
        JViewport vp2 = new JViewport();
        summaryPanel = new SummaryPanel();
        vp2.setView(summaryPanel);
        rowhdrPane.setColumnHeader(vp2);
        rowhdrPane.setVerticalScrollBar(scrpnl.getVerticalScrollBar());

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrpnl, rowhdrPane);
        // Extra width is split evenly between the panes, and the divider starts 500 pixels from
        // the left.
        splitPane.setResizeWeight(.5);
        splitPane.setDividerLocation(500);

        // The delay is set on the shared ToolTipManager, so the 60000 ms (one minute) timeout
        // applies to the tooltips of every component, not only this table.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(dataTable);

        if (debug) {
            MainWindow.counter++;
        }
    }

    public void setData(Profile profile) {
        DataLoader.load(profile);
        ((DataTableModel) dataTable.getModel()).load(profile, null);
        ((RowHeaderModel) rowHeaderTable.getModel()).load(profile);
    }

    /**
     * Only the row header model is refreshed and redrawn; the main table is left as it is.
     */
    public void refresh() {
        ((RowHeaderModel) rowHeaderTable.getModel()).refresh();
        rowHeaderTable.revalidate();
        rowHeaderTable.repaint();
    }

    public JTable getTable() {
        return dataTable;
    }

    public HeaderTable getRowHeaderTable() {
        return rowHeaderTable;
    }

    public JSplitPane getSplitPane() {
        return splitPane;
    }

    /**
     * Steps the level down toward 0; at 0 it returns early and the panels are not told again.
     */
    public void decreaseLevel() {
        if (level == 0) {
            return;
        }
        level--;
        summaryPanel.setLevel(level);
        rowHeaderTable.setLevel(level);
    }

    /**
     * Caps the level at 4: from 3 one call gives 4, and a second call returns early and leaves
     * both panels at 4.
     */
    public void increaseLevel() {
        if (level == 4) {
            return;
        }
        level++;
        summaryPanel.setLevel(level);
        rowHeaderTable.setLevel(level);
    }

    /**
     * Replaces the main model's rows and redraws the table, then reapplies the unchanged level to
     * the summary panel and the row header.
     */
    public void updateData(Vector rows) {
        ((DataTableModel) dataTable.getModel()).setRows(rows);
        dataTable.revalidate();
        dataTable.repaint();
        summaryPanel.setLevel(level);
        rowHeaderTable.setLevel(level);
    }

    /**
     * Clearing is an update with a null row vector, so it still reapplies the current level.
     */
    public void clearData() {
        updateData((Vector) null);
    }

    public void handleEvent(UpdateEvent event) {
    }

    public SummaryPanel getSummaryPanel() {
        return summaryPanel;
    }

    /**
     * When only the row header holds a selection, select-all goes there, and in debug mode the
     * main table is selected as well; any other case selects all of the main table.
     */
    public void selectAll() {
        if (2 == getSelectionType()) {
            rowHeaderTable.selectAll();
            if (!DataTableModel.debug) {
                return;
            }
        }
        dataTable.selectAll();
    }

    /**
     * With no selection in either table, a message with code 20 is shown and nothing is copied; a
     * main-table selection copies from the main table, otherwise the row header copies, and in
     * debug mode a main-table copy is followed by a row-header copy.
     */
    public void copySelection() {
        int selectionType = getSelectionType();
        if (0 == selectionType) {
            AppLog.showMessageWithCode(20, strings[0]);
            return;
        }

        if (1 == selectionType) {
            dataTable.copy();
            if (!DataTableModel.debug) {
                return;
            }
        }
        rowHeaderTable.copy();
    }

    // Which table has a selection: 1 = main table, 2 = row header table, 0 = none
    private int getSelectionType() {
        int tableColumnCount = dataTable.getSelectedColumnCount();
        int tableRowCount = dataTable.getSelectedRowCount();
        int columnHeaderColumnCount = rowHeaderTable.getSelectedColumnCount();
        int columnHeaderRowCount = rowHeaderTable.getSelectedRowCount();

        // A table counts as selected only with at least one selected row and one selected column;
        // when both tables qualify the main table wins, so 3 rows by 2 columns in each gives 1.
        boolean tableSelected = tableColumnCount > 0 && tableRowCount > 0;
        boolean columnHeaderSelected = columnHeaderColumnCount > 0 && columnHeaderRowCount > 0;
        if (tableSelected) {
            return 1;
        } else if (columnHeaderSelected) {
            return 2;
        } else {
            return 0;
        }
    }

    public AbstractTableModel getTableModel() {
        return model;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Stores the level as given, then clears the rows, which passes the new level to both panels.
     */
    public void setLevel(int level) {
        this.level = level;
        clearData();
    }

    public JComponent getView() {
        return splitPane;
    }

    /**
     * true steps the level down and false steps it up; in debug mode true does both, so the level
     * ends where it began, except at 0, where only the step up takes effect.
     */
    public void navigate(boolean nav) {

        if (nav) {
            decreaseLevel();
            if (!DataTableModel.debug) {
                return;
            }
        }
        increaseLevel();
    }

    public FilterModel getDefaultAction() {
        return null;
    }

    public void loadData(Profile profile) throws OutOfMemoryError, Exception {
        setData(profile);
    }

    /** Loads the view from a document the window opened (the window's DataListener call). */
    public void reload(DataSource document) {
        ((DataTableModel) dataTable.getModel()).load(document, null);
        // Only the main model reloads from the document; the row header just gets the current
        // level again.
        rowHeaderTable.setLevel(level);
    }
}
