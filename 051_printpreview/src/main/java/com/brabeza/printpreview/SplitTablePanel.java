/*
 * Shows a record in a horizontal split pane, with a RecordTable on the left and a paged SideTable
 * under a HeaderPanel on the right. Both scroll panes share one vertical scrollbar, so their rows
 * scroll together. buildUi must run first, because it creates the tables, header and split pane
 * that the other methods dereference. Records reach both table models through setRecord and
 * loadRecord. Paging moves page within 0 to 4 and passes it to the header and the side table.
 * Selection actions pick a table through getSelectionState, and GridTableModel.mode decides
 * whether they also act on the other table.
 */
package com.brabeza.printpreview;

import com.brabeza.gui.Selectable;
import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

import com.brabeza.FilterValues;

public class SplitTablePanel implements ViewPanel, Navigable, Selectable, RecordHandler {


    private RecordTable mainTable;
    private SideTable sideTable;
    private HeaderPanel headerPanel;
    private JSplitPane splitPane;
    /**
     * The current page shown by the header and the side table, kept in 0 to 4 by prevPage and
     * nextPage.
     */
    private int page = 0;
    /**
     * The main table's model, cast and cached in buildUi; it stays null until then.
     */
    private GridTableModel tableModel;

    public SplitTablePanel() {
        this.mainTable = null;
        this.sideTable = null;
        this.headerPanel = null;
        this.splitPane = null;
        this.page = 0;
        this.tableModel = null;
    }

    /**
     * A fixed view type number that this panel reports for itself.
     */
    public int getViewType() {
        return 2;
    }

    public void buildUi() {
        int mode = GridTableModel.mode;
        mainTable = new RecordTable(this);
        tableModel = (GridTableModel)mainTable.getModel();
        JScrollPane mainScroller = new JScrollPane(mainTable);
        // The main scroller shows no vertical bar of its own; its bar is handed to the side
        // scroller below, so one bar drives both panes.
        mainScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        JViewport mainTableViewPort = new JViewport();
        // The main table's header goes into a separate column-header viewport.
        mainTableViewPort.setView(mainTable.getTableHeader());
        mainScroller.setColumnHeader(mainTableViewPort);

        sideTable = new SideTable(this);

        JPanel sidePanel = new JPanel(new BorderLayout());
        // strings[0] is used as the BorderLayout constraint for the side table.
        sidePanel.add(sideTable, strings[0]);

        JScrollPane sideScroller = new JScrollPane(sidePanel);
        sideScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        mainScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        // The side table shows no header; HeaderPanel, placed in the column header below, takes
        // its place.
        sideTable.setTableHeader(null);

        JViewport pageHeaderViewPort = new JViewport();
        headerPanel = new HeaderPanel();
        pageHeaderViewPort.setView(headerPanel);

        sideScroller.setColumnHeader(pageHeaderViewPort);
        sideScroller.setVerticalScrollBar(mainScroller.getVerticalScrollBar());

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, mainScroller, sideScroller);
        // A weight of 0.5 shares extra width equally between the panes; the divider starts 500
        // pixels from the left.
        splitPane.setResizeWeight(0.5);
        splitPane.setDividerLocation(500);

        // Tooltips stay visible for 60000 ms, which is 60 seconds; this affects the shared
        // ToolTipManager for the whole application.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(mainTable);
        // A non-zero mode flips the shared SPVFrame.toggled flag each time buildUi runs, so two
        // builds restore its value.
        if(mode != 0) {
            SPVFrame.toggled = !SPVFrame.toggled;
        }
    }

    public void loadRecord(FilterValues document) {
        // The record is checked before either model receives it; the main model gets null as its
        // second argument.
        RecordChecks.check(document);
        ((GridTableModel) mainTable.getModel()).setRecord(document, null);
        ((SideTableModel) sideTable.getModel()).setRecord(document);
    }

    /**
     * Clears only the side table's rows; the main table is left as it is.
     */
    public void refresh() {
        ((SideTableModel) sideTable.getModel()).clearRows();
        sideTable.revalidate();
        sideTable.repaint();
    }

    public JTable getMainTable() {
        return mainTable;
    }

    public SideTable getSideTable() {
        return sideTable;
    }

    public JSplitPane getSplitPane() {
        return splitPane;
    }

    public void prevPage() {
        // Page 0 is the lower bound: at 0 nothing changes, and otherwise header and side table
        // both move to the new page.
        if(page != 0) {
            page--;
            headerPanel.setPage(page);
            sideTable.setPage(page);
        }
    }

    public void nextPage() {
        // Page 4 is the upper bound: 3 becomes 4, and a further call leaves it at 4.
        if(page != 4) {
            page++;
            headerPanel.setPage(page);
            sideTable.setPage(page);
        }
    }

    public void setRows(Vector rows) {
        ((GridTableModel)mainTable.getModel()).setRows(rows);
        mainTable.revalidate();
        mainTable.repaint();
        // Puts the current page back on the header and side table after the main rows change, so
        // all three stay in step.
        headerPanel.setPage(page);
        sideTable.setPage(page);
    }

    public void clearRows() {
        setRows(null);
    }

    public HeaderPanel getHeaderPanel() {
        return headerPanel;
    }

    public void handleEvent(Callback event) {
    }

    public void selectAll() {
        // With state 2 the side table is selected, and mode 0 stops there; in every other case the
        // main table is selected too.
        if(2 == getSelectionState()) {
            sideTable.selectAll();
            if(GridTableModel.mode == 0)return;
        }
        mainTable.selectAll();
    }

    public void copySelection() {
        int selectionState = getSelectionState();
        // With nothing selected, a message built from 20 and strings[1] is shown and nothing is
        // copied.
        if(0 == selectionState) {
            Dialogs.showMessage(20, strings[1]);
            return;
        } else if(1 == selectionState) {
            mainTable.copySelection();
            // With state 1 and mode 0, only the main table is copied; otherwise it falls through
            // to copy the side table as well, and state 2 copies only the side table.
            if(GridTableModel.mode == 0)return;
        }
        sideTable.copySelection();
    }

    // 1 = main table has a selection, 2 = side table has a selection, 0 = nothing selected
    private int getSelectionState() {
        int selectedColumnsInMainTable = mainTable.getSelectedColumnCount();
        int selectedRowsInMainTable = mainTable.getSelectedRowCount();
        int selectedColumnsInSideTable = sideTable.getSelectedColumnCount();
        int selectedRowsInSideTable = sideTable.getSelectedRowCount();

        // A table counts as selected only when both its row count and its column count are
        // positive; if both tables count, the main table wins.
        boolean mainTableSelected = selectedColumnsInMainTable > 0 && selectedRowsInMainTable > 0;
        boolean sideTableSelected = selectedColumnsInSideTable > 0 && selectedRowsInSideTable > 0;

        if(mainTableSelected) {
            return 1;
        } else if(sideTableSelected) {
            return 2;
        } else {
            return 0;
        }
    }

    public AbstractTableModel getTableModel() {
        return tableModel;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        // No range check here; clearRows leads to setRows, which passes this page to the header
        // and the side table.
        this.page = page;
        clearRows();
    }

    public JComponent getView() {
        return splitPane;
    }

    public void navigate(boolean prev) {
        // Mode 0 stops after prevPage; with any other mode, nextPage also runs after it.
        if(prev) {
            prevPage();
            if(GridTableModel.mode == 0)return;
        }
        nextPage();
    }

    public void setRecord(FilterValues record) throws OutOfMemoryError, Exception {
        // Delegates straight to loadRecord, so RecordChecks.check runs before either model is
        // updated.
        loadRecord(record);
    }

    /**
     * Filled when the class initialises: index 0 is the layout constraint and index 1 is the
     * empty-selection message.
     */
    private static final String[] strings = {
            decodeString(""), decodeString("")
    };

    // XOR-decodes an obfuscated string literal
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        // The same cycling five-value XOR scheme as DateFormats2, but with its own key values; the
        // result is interned.
        for(int i=0;i< chars.length; i++) chars[i]^=(char)((i%5)==0?6:(i%5)==1?59:(i%5)==2?61:(i%5)==3?39:56);
        return new String(chars).intern();
    }
}
