/*
 * Builds and runs a two-pane Swing view: a history table on the left, and on the right a header
 * table under a summary panel. buildUi creates every component and must run before any other
 * method, since they all use the fields it sets. Both panes share one vertical scroll bar, so they
 * scroll together. The current level, from 0 to 4, drives the summary panel and the header table's
 * columns, and is re-applied after each row load. Select-all and copy go to whichever table holds
 * a selection.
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

import com.brabeza.ActiveDocument;
import com.brabeza.EntryListener;
import com.brabeza.RecordSelection;

public class HistoryTablePanel implements TableDataHost, LevelNavigable, RecordListener, SelectionAware {

    private HistoryTable historyTable = null;
    private DataTable headerTable = null;
    private SummaryPanel summaryPanel = null;
    private JSplitPane splitPane = null;
    /**
     * Current detail level; increaseLevel and decreaseLevel keep it within 0..4, but setLevel
     * stores any value it is given.
     */
    private int level = 0;
    private HistoryTableModel model = null;

    /**
     * Index 1 is the BorderLayout constraint for the header table; index 0 is the message shown
     * when a copy finds no selection.
     */
    private static final String labels[] = {
            decode(""),
            decode("")
    };

    // XOR-decodes an obfuscated string literal.
    private static String decode(final String s) {

        final char[] chars = s.toCharArray();
        for (int i = 0, count = chars.length; i < count; i++) {

            // The key cycles with period five; index positions where i % 5 is 4 fall through the
            // switch and keep the default 91.
            int key = 91;
            switch (i % 5) {
                case 0:
                    key = 54;
                    break;
                case 1:
                    key = 53;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 53;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the pooled instance, so equal results share one String.
        return new String(chars).intern();
    }

    /**
     * Fixed at 2, whatever the current level.
     */
    public int getLevelCount() {

        return 2;
    }

    public void buildUi() {

        boolean enabled = HistoryTableModel.enabled;
        historyTable = new HistoryTable(this);
        model = (HistoryTableModel) historyTable.getModel();
        JScrollPane leftScrollPane = new JScrollPane(historyTable);
        // The left pane never shows its own vertical bar; the right pane borrows this one below,
        // so a single bar drives both.
        leftScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        JViewport leftViewport = new JViewport();
        leftViewport.setView(historyTable.getTableHeader());
        leftScrollPane.setColumnHeader(leftViewport);

        headerTable = new DataTable(this);
        JPanel rightPanel = new JPanel(new BorderLayout());
        // labels[1] sets where the header table sits inside the BorderLayout panel.
        rightPanel.add(headerTable, labels[1]);
        JScrollPane rightScrollPane = new JScrollPane(rightPanel);
        rightScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

        leftScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

        // Removing the header table's own header leaves the right column-header slot free for the
        // summary panel.
        headerTable.setTableHeader(null);

        JViewport rightViewport = new JViewport();
        summaryPanel = new SummaryPanel();
        rightViewport.setView(summaryPanel);
        rightScrollPane.setColumnHeader(rightViewport);
        rightScrollPane.setVerticalScrollBar(leftScrollPane.getVerticalScrollBar());

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftScrollPane, rightScrollPane);
        // A weight of 0.5 splits extra width equally on resize; the divider starts 500 pixels from
        // the left.
        splitPane.setResizeWeight(0.5d);
        splitPane.setDividerLocation(500);

        // 60000 ms keeps tooltips on screen for 60 seconds; this changes the shared manager for
        // every component.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(historyTable);

        // Counts builds on App.counter only while the model's static flag is set.
        if (enabled) {
            int i = App.counter;
            App.counter = i + 1;
        }
    }

    public void setData(ActiveDocument doc) {

        // The local model shadows the field; both point to the history table's model, which is
        // loaded with a null second argument.
        Documents.track(doc);
        HistoryTableModel model = (HistoryTableModel) historyTable.getModel();
        model.load(doc, null);
        HeaderTableModel headerTableModel = (HeaderTableModel) headerTable.getModel();
        headerTableModel.setData(doc);
    }

    public void refresh() {

        HeaderTableModel headerTableModel = (HeaderTableModel) headerTable.getModel();
        // Clears only the header table's data; the history rows are left as they are.
        headerTableModel.clear();
        headerTable.revalidate();
        headerTable.repaint();
    }

    public JTable getTable() {

        return historyTable;
    }

    public DataTable getHeaderTable() {

        return headerTable;
    }

    public JSplitPane getSplitPane() {

        return splitPane;
    }

    public void decreaseLevel() {

        // At level 0 nothing changes, so the level never goes below 0.
        if (this.level == 0) {
        } else {

            this.level--;
            summaryPanel.setLevel(this.level);
            headerTable.reloadColumns(this.level);
        }
    }

    public void increaseLevel() {

        // Level 4 is the ceiling; further calls do nothing.
        if (this.level == 4) {
        } else {

            this.level++;
            summaryPanel.setLevel(this.level);
            headerTable.reloadColumns(this.level);
        }
    }

    public void setRows(Vector rows) {

        HistoryTableModel historyTableModel = (HistoryTableModel) this.historyTable.getModel();
        historyTableModel.setRows(rows);
        historyTable.revalidate();
        historyTable.repaint();
        // Re-applies the current level so summary and header columns match the new rows.
        summaryPanel.setLevel(this.level);
        headerTable.reloadColumns(this.level);
    }

    public void clearRows() {

        // Passing null goes through the same refresh path as a full row set.
        setRows(null);
    }

    public SummaryPanel getSummaryPanel() {

        return summaryPanel;
    }

    public void selectAll() {

        int scope = getSelectionScope();
        boolean enabled = HistoryTableModel.enabled;
        // With the flag set, a header-table selection falls through and also selects all history
        // rows.
        if (2 == scope) {

            headerTable.selectAll();
            if (!enabled) return;
        }
        this.historyTable.selectAll();
    }

    public void copySelection() {

        int scope = getSelectionScope();
        boolean enabled = HistoryTableModel.enabled;
        if (0 == scope) {

            // Scope 0 means neither table has both a selected row and a selected column.
            MessageDialogs.showMessage(20, labels[0]);
            return;
        }

        if (1 == scope) {

            this.historyTable.copySelection();
            if (!enabled) return;
        }

        headerTable.copySelection();

    }

    // 1 = selection in the history table, 2 = selection in the header table, 0 = none.
    private int getSelectionScope() {

        // The history table is tested first, so when both tables hold selections the scope is 1.
        int selColCount = this.historyTable.getSelectedColumnCount();
        int selRowCount = this.historyTable.getSelectedRowCount();

        int selColCount2 = headerTable.getSelectedColumnCount();
        int selRowCount2 = headerTable.getSelectedRowCount();

        boolean data = selColCount > 0 && selRowCount > 0;
        boolean header = selColCount2 > 0 && selRowCount2 > 0;

        if (data) {
            return 1;
        }
        if (header) {
            return 2;
        }
        return 0;
    }

    public AbstractTableModel getTableModel() {

        return model;
    }

    public int getLevel() {

        return level;
    }

    public void setLevel(int level) {

        this.level = level;
        // Clearing rows runs setRows, which pushes the new level to the summary panel and header
        // columns.
        clearRows();
    }

    public JComponent getComponent() {

        return splitPane;
    }

    public void navigate(boolean previous) {

        // With the flag set, decreaseLevel is followed by increaseLevel in the same call.
        if (previous) {
            decreaseLevel();
            boolean enabled = HistoryTableModel.enabled;
            if (!enabled) return;
        }
        increaseLevel();
    }

    public RecordSelection getSelectedEntry() {

        // Always returns null; this panel reports no selected entry.
        return null;
    }

    public void load(ActiveDocument activeDocument) throws OutOfMemoryError, Exception {

        // Delegates to setData, so loading tracks the document and fills both tables.
        setData(activeDocument);
    }

    public void onEvent(EntryListener entryListener) {

    }
}
