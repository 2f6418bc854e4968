/*
 * Shows a main table and a detail table side by side in a split pane, with one shared vertical
 * scroll bar so their rows scroll together. buildLayout must run before most other methods, since
 * they use the tables, header view and split pane it creates. Data reaches both table models
 * through loadData or setData. A level, moved by stepBack, stepForward, navigate or setLevel, is
 * pushed to the header view and the detail table. Select and copy actions act on whichever table
 * has a selection.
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
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

public class SplitTablePanel
implements RibbonItem, Displayable,
GroupItem,
TabItem,
Refreshable {
    private MainTable mainTable = null;
    private DetailTable detailTable = null;
    private ColumnHeaderView headerView = null;
    private JSplitPane splitPane = null;
    /**
     * Current level; stepBack and stepForward keep it within 0 to 4, but setLevel stores whatever
     * value it is given.
     */
    private int level = 0;
    /**
     * The main table's model, kept from buildLayout and returned by getTableModel.
     */
    private MainTableModel tableModel = null;
    private static final String[] strings = new String[2];

    @Override
    public int getViewType() {
        return 2;
    }

    public void buildLayout() {
        boolean flowFlag = MainTableModel.flowFlag;
        this.mainTable = new MainTable(this);
        this.tableModel = (MainTableModel)this.mainTable.getModel();
        JScrollPane mainScroll = new JScrollPane(this.mainTable);
        // 21 is VERTICAL_SCROLLBAR_NEVER: the main pane hides its own vertical bar because that
        // bar is handed to the detail pane below.
        mainScroll.setVerticalScrollBarPolicy(21);
        JViewport mainHeaderViewport = new JViewport();
        mainHeaderViewport.setView(this.mainTable.getTableHeader());
        mainScroll.setColumnHeader(mainHeaderViewport);
        this.detailTable = new DetailTable(this);
        JPanel detailPanel = new JPanel(new BorderLayout());
        detailPanel.add(this.detailTable, strings[1]);
        JScrollPane detailScroll = new JScrollPane(detailPanel);
        // 32 is HORIZONTAL_SCROLLBAR_ALWAYS, applied to both panes.
        detailScroll.setHorizontalScrollBarPolicy(32);
        mainScroll.setHorizontalScrollBarPolicy(32);
        // The detail table gets no header of its own; a ColumnHeaderView fills its column header
        // viewport and follows the level instead.
        this.detailTable.setTableHeader(null);
        JViewport detailHeaderViewport = new JViewport();
        this.headerView = new ColumnHeaderView();
        detailHeaderViewport.setView(this.headerView);
        detailScroll.setColumnHeader(detailHeaderViewport);
        // Both panes use the same vertical scroll bar, so they scroll vertically together.
        detailScroll.setVerticalScrollBar(mainScroll.getVerticalScrollBar());
        // 1 is HORIZONTAL_SPLIT, putting the main pane on the left and the detail pane on the
        // right; weight 0.5 shares extra width equally, and the divider starts 500 pixels in.
        this.splitPane = new JSplitPane(1, mainScroll, detailScroll);
        this.splitPane.setResizeWeight(0.5);
        this.splitPane.setDividerLocation(500);
        // Tooltips on the main table stay visible for 60000 ms, one minute.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(this.mainTable);
        if (flowFlag) {
            int count = MainWindow.dialogCount;
            count++;
            MainWindow.dialogCount = count;
        }
    }

    public void loadData(com.brabeza.Data data) {
        // DataPreparer runs before both models load; the main model gets null as its second
        // argument.
        DataPreparer.prepare(data);
        ((MainTableModel)this.mainTable.getModel()).loadData(data, null);
        ((DetailTableModel)this.detailTable.getModel()).loadData(data);
    }

    public void refresh() {
        ((DetailTableModel)this.detailTable.getModel()).refresh();
        this.detailTable.revalidate();
        this.detailTable.repaint();
    }

    public JTable getMainTable() {
        return this.mainTable;
    }

    public DetailTable getDetailTable() {
        return this.detailTable;
    }

    public JSplitPane getSplitPane() {
        return this.splitPane;
    }

    public void stepBack() {
        // At level 0 nothing changes; otherwise the lowered level is pushed to the header view and
        // the detail table.
        if (this.level != 0) {
            --this.level;
            this.headerView.applyLevel(this.level);
            this.detailTable.applyLevel(this.level);
        }
    }

    public void stepForward() {
        // At level 4 nothing changes, so the level never passes 4 through this method.
        if (this.level != 4) {
            ++this.level;
            this.headerView.applyLevel(this.level);
            this.detailTable.applyLevel(this.level);
        }
    }

    public void setRows(Vector rows) {
        ((MainTableModel)this.mainTable.getModel()).setRows(rows);
        this.mainTable.revalidate();
        this.mainTable.repaint();
        // After the main rows change, the current level is reapplied so the header view and the
        // detail table match the new rows.
        this.headerView.applyLevel(this.level);
        this.detailTable.applyLevel(this.level);
    }

    public void clearRows() {
        // Passing null to setRows empties the main table and reapplies the level.
        this.setRows(null);
    }

    public ColumnHeaderView getHeaderView() {
        return this.headerView;
    }

    @Override
    public void selectAll() {
        // With only the detail table selected, all of it is selected; unless flowFlag is set, the
        // main table is left alone. With scope 0 or 1, the main table is selected.
        if (2 == this.selectionScope()) {
            this.detailTable.selectAll();
            if (!MainTableModel.flowFlag) {
                return;
            }
        }
        this.mainTable.selectAll();
    }

    @Override
    public void copySelection() {
        int scope = this.selectionScope();
        // Scope 0 logs at level 20 and copies nothing; scope 1 copies the main table, and the
        // detail table too when flowFlag is set; scope 2 copies only the detail table.
        if (0 == scope) {
            Logger2.log(20, strings[0]);
            return;
        }
        if (1 == scope) {
            this.mainTable.copySelection();
            if (!MainTableModel.flowFlag) {
                return;
            }
        }
        this.detailTable.copySelection();
    }

    private int selectionScope() {
        int selectedMainColumnCount = this.mainTable.getSelectedColumnCount();
        int selectedMainRowCount = this.mainTable.getSelectedRowCount();
        int selectedDetailColumnCount = this.detailTable.getSelectedColumnCount();
        int selectedDetailRowCount = this.detailTable.getSelectedRowCount();
        // A table counts as selected only with at least one row and one column selected; if both
        // tables qualify, the main table wins and 1 is returned.
        boolean haveMainSelection = selectedMainColumnCount > 0 && selectedMainRowCount > 0;
        boolean haveDetailSelection = selectedDetailColumnCount > 0 && selectedDetailRowCount > 0;
        if (haveMainSelection) {
            return 1;
        }
        if (haveDetailSelection) {
            return 2;
        }
        return 0;
    }

    public AbstractTableModel getTableModel() {
        return this.tableModel;
    }

    @Override
    public int getLevel() {
        return this.level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
        // Changing the level also empties the main rows.
        this.clearRows();
    }

    @Override
    public JComponent getComponent() {
        return this.splitPane;
    }

    @Override
    public void navigate(boolean back) {
        // back=true steps back, and with flowFlag set it then also steps forward; back=false only
        // steps forward.
        if (back) {
            this.stepBack();
            if (!MainTableModel.flowFlag) {
                return;
            }
        }
        this.stepForward();
    }

    @Override
    public com.brabeza.Extra getExtra() {
        return null;
    }

    @Override
    public void setData(com.brabeza.Data data) throws OutOfMemoryError, Exception {
        this.loadData(data);
    }

    @Override
    public void handleEvent(com.brabeza.AppEvent event) {
    }

    // XOR-decodes a stored string with a five-value key cycle
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 14;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 126;
                    break;
                default:
                    key = 85;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    static {
        strings[0] = decode("");
        strings[1] = decode("");
    }
}
