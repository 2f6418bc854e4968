/*
 * Builds and drives a split view: a main table on the left and a header-less detail table on the
 * right, whose scroll pane shares the main pane's vertical scroll bar so their rows scroll
 * together. buildUi must run before any other method, because it creates the tables, model
 * reference and split pane the others use. A level from 0 to 4 is kept here and pushed to the row
 * header and the detail table by collapse, expand and setRows. Copy and select-all act on
 * whichever table has a selection, with the main table checked first.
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

import com.brabeza.Account;
import com.brabeza.Project;

public class SplitTablePanel implements TableSource, LevelView, TableExportable, FileManager {

    private MainTable mainTable = null;
    private DetailTable detailTable = null;
    private RowHeader headerView = null;
    private JSplitPane splitPane = null;
    private int level = 0;
    private MainTableModel mainModel = null;
    private static final String[] strings;
    static {
        String [] strs = new String[2];
// decode string constants
        String log = "";
        int cnt = -1;
        // cnt starts at -1, so the first pass stores strs[0] through the default branch; case 0
        // then stores strs[1] and ends the loop. strs[0] is the BorderLayout constraint for the
        // detail table, and strs[1] is passed with message code 20.
        decode:
        while(true){
            char[] symbols = log.toCharArray();
            for(int j = 0; j < symbols.length; j++){
                symbols[j] = (char)(symbols[j] ^ ("y\u0016^94".charAt(j % 5)));
            }
            log = new String(symbols).intern();
            switch(cnt){
                case 0:
                    strs[1] = log;
                    break decode;
                default:
                    strs[0] = log;
                    log = "";
                    cnt = 0;
                    continue;
            }
        }
        strings = strs;
    }

    @Override
    public int getKind(){
        return 2;
    }

    public void buildUi() {
        int flag = MainTableModel.flag;
        mainTable = new MainTable(this);
        mainModel = (MainTableModel) mainTable.getModel();
        JScrollPane mainPane = new JScrollPane(mainTable);
        // The main pane never shows its own vertical bar. The detail pane takes that same bar
        // below, so one bar moves both tables.
        mainPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        JViewport viewport = new JViewport();
        viewport.setView(mainTable.getTableHeader());
        mainPane.setColumnHeader(viewport);
        detailTable = new DetailTable(this);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(detailTable, strings[0]);
        JScrollPane detailPane = new JScrollPane(panel);
        detailPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        mainPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // The detail table has no header of its own. A RowHeader in the detail pane's column
        // header takes its place and follows the current level.
        detailTable.setTableHeader(null);
        viewport = new JViewport();
        headerView = new RowHeader();
        viewport.setView(headerView);
        detailPane.setColumnHeader(viewport);
        detailPane.setVerticalScrollBar(mainPane.getVerticalScrollBar());
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, mainPane, detailPane);
        splitPane.setResizeWeight(0.5);
        // The divider starts at 500 pixels, and a resize weight of 0.5 shares later extra width
        // evenly between the two sides.
        splitPane.setDividerLocation(500);
        // The dismiss delay belongs to the shared ToolTipManager, so the 60-second delay applies
        // to every component, not only the main table.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(mainTable);
        if (flag != 0) MainFrame.devMode = !MainFrame.devMode;
    }

    public void loadData(Project tree) {
        // DataLoader runs on the tree before either model loads it. The main model receives null
        // as its second argument.
        DataLoader.load(tree);

        ((MainTableModel) mainTable.getModel()).load(tree, null);
        ((DetailTableModel) detailTable.getModel()).load(tree);
    }

    public void refresh() {
        ((DetailTableModel) detailTable.getModel()).refresh();
        detailTable.revalidate();
        detailTable.repaint();
    }

    public JTable getMainTable() {
        return mainTable;
    }

    public DetailTable getDetailTable() {
        return detailTable;
    }

    public JSplitPane getSplitPane(){
        return splitPane;
    }

    /**
     * The level stays within 0 to 4: collapse stops at 0 and expand stops at 4. Each step is
     * applied to both the row header and the detail table.
     */
    public void collapse(){
        if (level != 0) {
            level--;
            this.headerView.setLevel(level);
            detailTable.setLevel(level);
        }
    }

    public void expand(){
        if (level != 4) {
            level++;
            this.headerView.setLevel(level);
            detailTable.setLevel(level);
        }
    }

    public void setRows(Vector data){
        ((MainTableModel) mainTable.getModel()).setRows(data);
        mainTable.revalidate();
        mainTable.repaint();
        // After the rows are replaced, the current level is applied again so the header and detail
        // table match the new rows. clear calls this with null.
        this.headerView.setLevel(level);
        detailTable.setLevel(level);
    }

    public void clear(){
        setRows(null);
    }

    public RowHeader getHeaderView() {
        return headerView;
    }

    @Override
    public void selectAll() {
        int focus = selectionState();
        if (2  == focus) {
            detailTable.selectAll();
            if (MainTableModel.flag == 0) return;
        }
        mainTable.selectAll();
    }

    @Override
    public void copy() {
        int focus = this.selectionState();
        if(0 == focus) {
            // When neither table has a selection, message code 20 is shown instead of copying
            // anything.
            AppLog.showMessageByCode(20, strings[1]);
            return;
        }
        if (1 == focus) {
            mainTable.copySelection();
            if (MainTableModel.flag == 0) return;
        }
        detailTable.copySelection();
    }

    /**
     * Returns 1 when the main table has at least one selected row and column, otherwise 2 when the
     * detail table does, and otherwise 0.
     */
    private int selectionState() {
        int maColumnsCount = mainTable.getSelectedColumnCount(),
                maRowsCount = mainTable.getSelectedRowCount(),
                detColumnsCount = detailTable.getSelectedColumnCount(),
                detRowsCount = detailTable.getSelectedRowCount();
        boolean maTable = maColumnsCount > 0 && maRowsCount > 0;
        boolean detTable = detColumnsCount > 0 && detRowsCount > 0;
        if (maTable) return 1;
        if (detTable) return 2;
        return 0;
    }

    public AbstractTableModel getModel() {
        return mainModel;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        // Unlike collapse and expand, this sets the level exactly as given, without the 0 to 4
        // bounds, and then empties the main table through clear.
        this.level = level;
        this.clear();
    }

    @Override
    public void apply(Account profile) {
        
    }

    @Override
    public JComponent getComponent() {
        return splitPane;
    }

    @Override
    public void moveLevel(boolean up) {
        // Moving up collapses one level; moving down expands one level.
        if (up) {
            this.collapse();
            if(MainTableModel.flag == 0) return;
        }
        expand();
    }

    @Override
    public void load(Project tree) throws OutOfMemoryError, Exception {
        // Delegates to loadData, so DataLoader and both model loads run in the same order as they
        // do there.
        this.loadData(tree);
    }
}
