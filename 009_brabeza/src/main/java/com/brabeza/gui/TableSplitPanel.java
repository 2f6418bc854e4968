/*
 * Shows a main item table and a data row table side by side in a horizontal split pane, with both
 * scrolling on one vertical scrollbar. buildView creates every component and has to run before any
 * other method, because the tables, corner panel and split pane stay null until then. A zoom level
 * from 0 to 4 is pushed to the corner panel and the row table's columns. Copy and select-all go to
 * whichever table holds a selection.
 */
package com.brabeza.gui;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

import com.brabeza.ActiveDocument;

/**
 * Place a table and a rowTable in a splitPane
 */
public class TableSplitPanel implements ViewTab, ZoomControl, Selectable, DataView {

    private ItemTable table = null;
    private DataTable rowTable = null;

    private static final String[] STRINGS = {
            decode(""),
            decode("")
    };

    // strings are stored XOR-masked with a repeating five-value key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int mask;
            switch (n % 5) {
                case 0:
                    mask = 96;
                    break;
                case 1:
                    mask = 10;
                    break;
                case 2:
                    mask = 4;
                    break;
                case 3:
                    mask = 86;
                    break;
                default:
                    mask = 87;
                    break;
            }
            chars[n] = (char) (chars[n] ^ mask);
        }
        return new String(chars).intern();
    }

    public ItemTable getTable() {
        return table;
    }

    public DataTable getRowTable() {
        return rowTable;
    }

    private CornerPanel cornerPanel = null;
    private JSplitPane splitPane = null;

    /**
     * Kept between 0 and 4 by zoomIn and zoomOut; setZoomLevel stores any value unchecked.
     */
    private int zoomLevel = 0;

    /**
     * Also caches the table's model, cast to AppSession, into the model field that getModel
     * returns.
     */
    public void buildView() {
        boolean doContinue = AppSession.doContinue;
        //create the table
        table = new ItemTable(this);
        model = (AppSession) table.getModel();
        JScrollPane scrollPane = new JScrollPane(table);
        // The main table hides its vertical scrollbar because the row scroll pane takes that
        // scrollbar over below.
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        JViewport viewport = new JViewport();
        // The header is placed in a separate viewport in the column-header slot, so it stays put
        // while the rows scroll.
        viewport.setView(table.getTableHeader());
        scrollPane.setColumnHeader(viewport);
        //create the rowTable
        rowTable = new DataTable(this);
        JPanel rowPanel = new JPanel(new BorderLayout());
        rowPanel.add(rowTable, STRINGS[1]);
        //create the rowTable scroll pane
        JScrollPane rowScrollPane = new JScrollPane(rowPanel);
        rowScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // The row table has no header; the corner panel stands in its column-header slot instead.
        rowTable.setTableHeader(null);
        //create the corner
        JViewport cornerViewport = new JViewport();
        cornerPanel = new CornerPanel();
        cornerViewport.setView(cornerPanel);
        rowScrollPane.setColumnHeader(cornerViewport);
        //share the vertical scrollbar of the table
        rowScrollPane.setVerticalScrollBar(scrollPane.getVerticalScrollBar());
        //create the split pane
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane, rowScrollPane);
        // A weight of .5 splits any extra width evenly between the two sides; the divider starts
        // 500 pixels from the left.
        splitPane.setResizeWeight(.5);
        splitPane.setDividerLocation(500);
        // The shared ToolTipManager is changed, so the 60000 ms (60 second) dismiss delay applies
        // to every component in the application, not just this table.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(table);
        // When the session flag is set, each build flips the frame's flowToggle.
        if (doContinue) {
            SPVFrame.flowToggle = !SPVFrame.flowToggle;
        }
    }

    /**
     * Passes the record to the model with null as the second argument.
     */
    public void setRecord(ActiveDocument record) {
        AppSession model = (AppSession) table.getModel();
        model.setDocument(record, null);
    }

    public void refresh() {
        table.revalidate();
        table.repaint();
        // Redraws the table and pushes the current zoom level to the corner panel and row table,
        // which setZoomLevel alone does not do.
        cornerPanel.setZoomLevel(zoomLevel);
        rowTable.reloadColumns(zoomLevel);
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public JComponent getComponent() {
        return splitPane;
    }

    private AppSession model = null;

    public AbstractTableModel getModel() {
        return model;
    }

    @Override
    public void loadModel(com.brabeza.ActiveDocument recSet) throws java.lang.OutOfMemoryError, java.lang.Exception {
        this.setRecord(recSet);
    }

    @Override
    public com.brabeza.Catalog getConfig() {
        return null;
    }

    @Override
    public void handleEvent(com.brabeza.Account acct) {
    }

    /**
     * 1 - zoom out
     * 0 - zoom in
     *
     * @param zoomOut
     */
    @Override
    public void adjustZoom(boolean zoomOut) {
        // The flag decides whether zooming out also goes on to zoomIn; without it, true zooms out
        // only and false zooms in only.
        if (zoomOut) {
            zoomOut();
            if (!AppSession.doContinue) {
                return;
            }
        }
        zoomIn();
    }

    public void zoomOut() {
        // Stops at 0, so at level 0 a zoom out leaves everything as it is.
        if (zoomLevel != 0) {
            zoomLevel--;
            cornerPanel.setZoomLevel(zoomLevel);
            rowTable.reloadColumns(zoomLevel);
        }
    }

    public void zoomIn() {
        // Stops at 4; for example level 3 goes to 4, and a further call changes nothing.
        if (zoomLevel != 4) {
            zoomLevel++;
            cornerPanel.setZoomLevel(zoomLevel);
            rowTable.reloadColumns(zoomLevel);
        }
    }

    @Override
    public void copySelection() {
        // When nothing is selected a coded alert (code 20) is shown; otherwise the copy comes from
        // the table that getSelectionState picks.
        int state = getSelectionState();
        if (0 == state) {
            AppLogger.showCodedAlert(20, STRINGS[0]);
            return;
        }
        if (1 == state) {
            table.copySelection();
            if (!AppSession.doContinue) {
                return;
            }
        }
        rowTable.copySelection();
    }

    @Override
    public void selectAll() {
        // The row table gets select-all only when it alone holds a selection; in every other case
        // the main table does.
        if (2 == getSelectionState()) {
            rowTable.selectAll();
            if (!AppSession.doContinue) {
                return;
            }
        }
        table.selectAll();
    }

    /**
     * Get the current selection state
     *
     * @return 0 - no selection, 1 - table, 2 - row table
     */
    private int getSelectionState() {
        // A table counts as selected only when it has at least one selected row and one selected
        // column; the main table wins when both do.
        int tc = table.getSelectedColumnCount();
        int tr = table.getSelectedRowCount();
        int rtc = rowTable.getSelectedColumnCount();
        int rtr = rowTable.getSelectedRowCount();
        boolean tableSel = (tc > 0 && tr > 0);
        boolean rowTableSel = (rtc > 0 && rtr > 0);
        if (tableSel) {
            return 1;
        }
        if (rowTableSel) {
            return 2;
        }
        return 0;
    }

    @Override
    public int getZoomLevel() {
        return zoomLevel;
    }

    @Override
    public void setZoomLevel(int level) {
        zoomLevel = level;
    }

    /** Goes back to the first zoom level (the 013 version's call before the view is shown). */
    public void reset() {
        // Drops to level 0 and refreshes, so the corner and row columns match the new level.
        setZoomLevel(0);
        refresh();
    }

    public void refreshRowTable() {
        ResultTableModel2 model = (ResultTableModel2) rowTable.getModel();
        // Only revalidates and repaints; the row table's columns are not reloaded.
        rowTable.revalidate();
        rowTable.repaint();
    }

    public JPanel getCornerPanel() {
        return cornerPanel;
    }
}
