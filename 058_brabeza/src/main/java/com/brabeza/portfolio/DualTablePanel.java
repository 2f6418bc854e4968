/*
 * Lays out two tables side by side in a split pane, with a RecordTable on the left and a GridTable
 * under a LevelHeaderPanel on the right, and routes data loading, refresh, copy and select-all to
 * them. A single level counter is kept between 0 and 4 by the step methods and is pushed to the
 * header panel and the grid table whenever it changes or the panel refreshes. build() must run
 * before any other method, since it creates every component they use. Many public methods only
 * forward to others, so loading, reloading, history size and zoom all end in the same few calls.
 */
package com.brabeza.portfolio;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

public class DualTablePanel
        implements Viewable, Zoomable, Navigable, Refreshable {
    /**
     * Created in build() and null until then, so the other methods need build() to have run first.
     */
    private RecordTable mainTable = null;
    private GridTable headerTable = null;
    private LevelHeaderPanel rowHeader = null;
    private JSplitPane splitPane = null;
    /**
     * increaseLevel and decreaseLevel keep this within 0 to 4, but setLevel stores any value
     * unchecked.
     */
    private int level = 0;
    private RecordTableModel tableModel = null;

    private static final String[] encodedStrings = {decodeString("".toCharArray()),decodeString("".toCharArray())};

    public RecordTable getMainTable() {
        return mainTable;
    }

    public GridTable getHeaderTable() {
        return headerTable;
    }

    public void build() {
        // Read once at the start; when it is set, build() ends by incrementing
        // SPVFrame.flowCounter, which KeyInputDialog.show later checks.
        boolean flag = RecordTableModel.fallThrough;

        mainTable = new RecordTable(this);
        tableModel = (RecordTableModel) mainTable.getModel();
        JScrollPane scrollPane = new JScrollPane(mainTable);
        // The left pane never shows a vertical bar of its own; the right pane takes this pane's
        // bar further down.
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        JViewport columnHeaderView = new JViewport();
        columnHeaderView.setView(mainTable.getTableHeader());
        scrollPane.setColumnHeader(columnHeaderView);

        headerTable = new GridTable(this);
        JPanel rhpJPanel = new JPanel(new BorderLayout());
        // encodedStrings[1] is the BorderLayout constraint for the grid table inside its holder
        // panel.
        rhpJPanel.add(headerTable, encodedStrings[1]);
        JScrollPane scrollPane2 = new JScrollPane(rhpJPanel);
        scrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        // Without its own header, the grid table's top area is filled by the LevelHeaderPanel set
        // as the column header below.
        headerTable.setTableHeader(null);
        JViewport columnHeaderView2 = new JViewport();
        rowHeader = new LevelHeaderPanel();
        columnHeaderView2.setView(rowHeader);
        scrollPane2.setColumnHeader(columnHeaderView2);
        // The right pane reuses the left pane's vertical scroll bar object, so the one bar shown
        // on the right is shared with the left pane, which hides it.
        scrollPane2.setVerticalScrollBar(scrollPane.getVerticalScrollBar());
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane, scrollPane2);
        // A weight of 0.5 splits extra width equally between the panes on resize; the divider
        // starts 500 pixels from the left edge.
        splitPane.setResizeWeight(0.5);
        splitPane.setDividerLocation(500);

        // The delay is set on the shared ToolTipManager, so it applies to every tooltip in the
        // program, not only this table's.
        ToolTipManager.sharedInstance().setDismissDelay(60000); // 1 minute
        ToolTipManager.sharedInstance().registerComponent(mainTable);
        if (flag) {
            ++SPVFrame.flowCounter;
        }

    }

    /**
     * Both models load from the same source; the main model gets null as its second argument.
     */
    public void setData(final com.brabeza.EntrySource dataSource) {
        ((RecordTableModel) mainTable.getModel()).load(dataSource, null);
        ((GridModel) headerTable.getModel()).load(dataSource);
    }

    /**
     * Also re-applies the current level to both level views, which is how a value stored by
     * setLevel becomes visible.
     */
    public void refresh() {
        mainTable.revalidate();
        mainTable.repaint();
        rowHeader.setLevel(level);
        headerTable.setLevel(level);
    }

    public int getPanelId() {
        return 3;
    }

    public JComponent getComponent() {
        return splitPane;
    }

    public AbstractTableModel getModel() {
        return tableModel;
    }

    /**
     * A left step lowers the level and any other step raises it; after lowering, control goes on
     * to increaseLevel only while RecordTableModel.fallThrough is set.
     */
    public void navigate(final boolean left) {
        if (left) {
            decreaseLevel();
            if (!RecordTableModel.fallThrough) {
                return;
            }
        }
        increaseLevel();
    }

    /**
     * Does nothing at level 0, so the level never goes below zero; each change is pushed to both
     * views at once.
     */
    public void decreaseLevel() {
        if (level != 0) {
            --level;
            rowHeader.setLevel(level);
            headerTable.setLevel(level);
        }
    }

    /**
     * Stops at 4: level 3 becomes 4, and a further call leaves it at 4 without updating the views.
     */
    public void increaseLevel() {
        if (level != 4) {
            ++level;
            rowHeader.setLevel(level);
            headerTable.setLevel(level);
        }
    }

    public void onEntryChanged(final com.brabeza.CalendarEntry entry) {
    }

    /**
     * Copies from whichever table getSelectionState picks; with no selection it only logs
     * encodedStrings[0] at level 20.
     */
    public void copySelection() {
        int selectionState = getSelectionState();

        if (0 == selectionState) {
            Logger.log(20, encodedStrings[0]);
            return;
        }
        if (1 == selectionState) {
            mainTable.copySelection();
            if (!RecordTableModel.fallThrough) {
                return;
            }
        }
        headerTable.copySelection();
    }

    /**
     * The grid table is used only when it alone has a selection; in every other case, including no
     * selection at all, the main table selects all.
     */
    public void selectAll() {
        if (2 == getSelectionState()) {
            headerTable.selectAll();
            if (!RecordTableModel.fallThrough) {
                return;
            }
        }
        mainTable.selectAll();
    }

    // 1 = main table has a selection, 2 = header table has one, 0 = none
    private int getSelectionState() {
        int colNum = mainTable.getSelectedColumnCount();
        int rowNum = mainTable.getSelectedRowCount();
        int colNum2 = headerTable.getSelectedColumnCount();
        int rowNum2 = headerTable.getSelectedRowCount();
        // A table counts as selected only with at least one selected row and one selected column;
        // when both tables qualify, the main table wins because it is tested first.
        boolean any1 = colNum > 0 && rowNum > 0;
        boolean any2 = colNum2 > 0 && rowNum2 > 0;
        if (any1) {
            return 1;
        }
        if (any2) {
            return 2;
        }
        return 0;
    }

    public int getLevel() {
        return level;
    }

    /**
     * No 0 to 4 bound and no view update here; refresh() must follow, as setHistorySize does.
     */
    public void setLevel(final int level) {
        this.level = level;
    }

    /**
     * Empties only the grid model and redraws the grid table; the main table keeps its data.
     */
    public void clearHeaderTable() {
        ((GridModel) headerTable.getModel()).clear();
        headerTable.revalidate();
        headerTable.repaint();
    }

    public JPanel getRowHeader() {
        return rowHeader;
    }

    /**
     * The throws clause passes loading failures, including running out of memory, on to the
     * caller.
     */
    public void loadData(final com.brabeza.EntrySource dataSource) throws OutOfMemoryError, Exception {
        setData(dataSource);
    }

    public void load(final com.brabeza.EntrySource dataSource) throws OutOfMemoryError, Exception {
        loadData(dataSource);
    }

    public void entryChanged(final com.brabeza.CalendarEntry entry) {
        onEntryChanged(entry);
    }

    public int getViewType() {
        return getPanelId();
    }

    public void reload() {
        refresh();
    }

    /**
     * History size is the level itself, so getHistorySize and setHistorySize read and write the
     * same counter.
     */
    public int getHistorySize() {
        return getLevel();
    }

    public void setHistorySize(final int step) {
        setLevel(step);
        refresh();
    }

    // zooming in is a step to the right
    public void applyState(final boolean zoomIn) {
        // zoomIn true gives navigate(false), which raises the level; false gives navigate(true),
        // which lowers it.
        navigate(!zoomIn);
    }

    /**
     * Overwrites the given array in place, so each call needs a fresh array; position i uses the
     * case for i % 5, so index 7 takes the case-2 value, and the resulting string is interned.
     */
    private static String decodeString(final char[] charArray) {
        char[] arr = charArray;
        // XOR with a repeating five-value key
        for (int i = 0, j = arr.length; j > i; ++i) {
            char c = arr[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 4;
                    break;
                case 3:
                    key = 126;
                    break;
                default:
                    key = 120;
                    break;
            }
            arr[i] = (char) (c ^ key);
        }
        return new String(arr).intern();
    }
}
