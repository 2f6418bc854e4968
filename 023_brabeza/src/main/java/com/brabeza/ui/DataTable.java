package com.brabeza.ui;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class DataTable extends JTable implements MouseListener {

    HeaderTableModel headerModel = null;

    ColumnModel columnModel = null;

    HistoryTableModel model = null;

    Vector<TableColumn> columns = null;

    private HistoryTablePanel panel = null;
    private static final String message;

    static {
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            chars[index] ^= index % 5 == 0 ? 107 :
                    index % 5 == 1 ? 5 :
                            index % 5 == 2 ? 52 :
                                    index % 5 == 3 ? 41 :
                                            24;
            index++;
        } while (index < chars.length);
        message = new String(chars).intern();
    }

    public DataTable(HistoryTablePanel panel) {
        this.panel = panel;
        this.model = (HistoryTableModel) panel.getTableModel();
        initialize();
        columns = new Vector<TableColumn>();
    }

    /**
     * The left table of a 067/070 resource usage view (DataGridView, TablePanel): the resources of
     * the loaded file, read through a DataTableModel that keeps their list for the period table.
     */
    public DataTable(ResultView view) {
        super(new DataTableModel(new HistoryTableModel()));
        setRowHeight(19);
        setCellSelectionEnabled(true);
        columns = new Vector<TableColumn>();
    }

    /**
     * The period table of a 067/070 resource usage view: the work of the listed resources in each
     * period. The view's table class clears the left table's selection on a click.
     */
    public DataTable(HistoryTableModel resources) {
        this.model = resources;
        initialize();
        columns = new Vector<TableColumn>();
    }

    /** Copies the selected cells of a left table as tab-separated text. */
    public void copy() {
        MainTable.copyCells(this);
    }

    /** A table of the project's tasks (the 006 version's task tables), with its own model. */
    public DataTable() {
        this(0);
    }

    /** A task table that shows the given number of rows without scrolling. */
    public DataTable(int visibleRows) {
        super(new TaskTableModel());
        setAutoCreateColumnsFromModel(false);
        setRowHeight(19);
        setGridColor(Color.lightGray);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        columns = new Vector<TableColumn>();
        setDefaultRenderer(Object.class, new DataCellRenderer(getTaskModel()));
        if (visibleRows > 0) {
            setPreferredScrollableViewportSize(new java.awt.Dimension(600, visibleRows * getRowHeight()));
        }
    }

    /** The task model of a task table. */
    public TaskTableModel getTaskModel() {
        return (TaskTableModel) getModel();
    }

    public TaskTableModel getTableData() {
        return getTaskModel();
    }

    /** Removes the columns of a task table. */
    public void clearColumns() {
        while (getColumnModel().getColumnCount() > 0) {
            removeColumn(getColumnModel().getColumn(0));
        }
        columns.removeAllElements();
    }

    /** Adds the task table column of the given view column. */
    public void addColumn(com.brabeza.TaskColumn column) {
        TableColumn tableColumn = new TableColumn(column.getId(), column.getWidth());
        tableColumn.setHeaderValue(column.getTitle());
        tableColumn.setIdentifier(column.getTitle());
        columns.add(tableColumn);
        addColumn(tableColumn);
    }

    public void appendColumn(com.brabeza.TaskColumn column) {
        addColumn(column);
    }

    /**
     * Filters the rows of a task table by the filters of the toolbar: a row stays when the
     * project's filters of every value of the toolbar keep it.
     */
    public void setFilter(boolean filterOn, LogFilterToolBar toolbar) {
        TaskTableModel taskModel = getTaskModel();
        com.brabeza.Project project = MainFrame.getCurrentDocument();
        for (int row = 0; row < taskModel.totalRows(); row++) {
            com.brabeza.Account task = taskModel.rowAt(row);
            if (null == task) {
                continue;
            }
            boolean keep = true;
            if (filterOn && null != toolbar && null != project && null != project.getFile()) {
                for (String filterName : toolbar.getFilterValues()) {
                    try {
                        if (null != filterName && filterName.length() > 0
                                && !project.getFile().isFilterAnyValue(filterName)
                                && !project.getFile().evaluateTaskByFilterName(task, filterName)) {
                            keep = false;
                            break;
                        }
                    } catch (RuntimeException e) {
                        // a toolbar value that names no filter of the project filters nothing
                    }
                }
            }
            taskModel.setSelected(task.getId(), keep);
        }
        taskModel.fireTableDataChanged();
    }

    /** The model of the task table (the 017 date detail view's name of {@link #getTaskModel()}). */
    public TaskTableModel getDataModel() {
        return getTaskModel();
    }

    /** Adds a column (the 017 date detail view's name of {@link #addColumn(com.brabeza.TaskColumn)}). */
    public void addDataColumn(com.brabeza.TaskColumn column) {
        addColumn(column);
    }

    /**
     * Filters the rows by the filters of the 017 date detail view's bar (the spv filter bar): a row
     * stays when the filters of the project the 017 main frame has open keep it for every value
     * of the bar.
     */
    public void refreshRows(boolean filterOn, com.brabeza.spv.FilterToolBar toolbar) {
        TaskTableModel taskModel = getTaskModel();
        com.brabeza.CriteriaHelper project = SPVFrame.getProject();
        for (int row = 0; row < taskModel.totalRows(); row++) {
            com.brabeza.Account task = taskModel.rowAt(row);
            if (null == task) {
                continue;
            }
            boolean keep = true;
            if (filterOn && null != toolbar && null != project && null != project.getFile()) {
                for (String filterName : toolbar.getSelections()) {
                    try {
                        if (null != filterName && filterName.length() > 0
                                && !project.getFile().isFilterAnyValue(filterName)
                                && !project.getFile().evaluateTaskByFilterName(task, filterName)) {
                            keep = false;
                            break;
                        }
                    } catch (RuntimeException e) {
                        // a bar value that names no filter of the project filters nothing
                    }
                }
            }
            taskModel.setSelected(task.getId(), keep);
        }
        taskModel.fireTableDataChanged();
        revalidate();
        repaint();
    }

    public void applyModel(boolean filterOn, LogFilterToolBar toolbar) {
        setFilter(filterOn, toolbar);
    }

    public void refresh(boolean filterOn, LogFilterToolBar toolbar) {
        setFilter(filterOn, toolbar);
        revalidate();
        repaint();
    }

    public void update(boolean filterOn, LogFilterToolBar toolbar) {
        refresh(filterOn, toolbar);
    }

    public void initialize() {
        headerModel = new HeaderTableModel(model);
        this.setAutoCreateColumnsFromModel(false);
        this.setModel(headerModel);
        this.setRowHeight(19);
        this.setGridColor(Platform.lightGray);
        this.setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
        this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.setCellSelectionEnabled(true);
        this.setColumnSelectionAllowed(true);
        this.setRowSelectionAllowed(true);
        columnModel = new ColumnModel(headerModel);
        this.addMouseListener(this);
    }

    public void reloadColumns(int columnID) {
        boolean flag = HistoryTableModel.flag;
        headerModel.load(columnID);
        removal:
        {
            for (int i = 0; i < columns.size(); i++) {
                TableColumn column = columns.elementAt(i);
                TableColumn findColumn = this.getColumn(column.getIdentifier());
                this.removeColumn(findColumn);
                if (flag) {
                    break removal;
                }
            }
            columns.removeAllElements();
        }
        for (int i = 0; i < headerModel.getColumnCount(); i++) {
            ColumnInfo columnInfo = headerModel.getColumnInfo(i);
            TableColumn column = new TableColumn(columnInfo.modelIndex, 40,
                    columnModel, null);
            column.setIdentifier(columnInfo.identifier);
            columns.add(column);
            this.addColumn(column);
            if (flag) {
                return;
            }
        }
        this.revalidate();
        this.repaint();
    }

    public void copySelection() {
        if (null == headerModel) { copy(); return; } // a 067/070 usage view's left table
        boolean flag = HistoryTableModel.flag;
        StringBuffer s = new StringBuffer();
        int numcols = this.getSelectedColumnCount();
        int numrows = this.getSelectedRowCount();
        int[] rowsselected = this.getSelectedRows();
        int[] colsselected = this.getSelectedColumns();
        if (!(numrows - 1 == rowsselected[rowsselected.length - 1]
                - rowsselected[0]
                && numrows == rowsselected.length && numcols - 1 == colsselected[colsselected.length - 1]
                - colsselected[0] && numcols == colsselected.length)) {
            Messages.show(20, message);
            return;
        }
        rows:
        for (int i = 0; i < numrows; i++) {
            for (int j = 0; j < numcols; j++) {
                int column = convertColumnIndexToModel(colsselected[j]);
                Object val = headerModel.getValueAt(rowsselected[i], column);
                if (flag) {
                    break rows;
                }
                // Date values are left out of the copied text
                if (val == null) {
                    s.append("");
                } else if (!(val instanceof Date)) {
                    s.append(val);
                }
                if (j < numcols - 1) {
                    s.append("\t");
                }
            }
            s.append("\n");
        }
        StringSelection st = new StringSelection(s.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(st, st);
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
        this.panel.getTable().clearSelection();
    }
}
