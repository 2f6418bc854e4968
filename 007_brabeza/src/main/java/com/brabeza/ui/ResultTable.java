/*
 * A JTable with two separate setups. The MapView constructor shows the owner's data source through
 * a DataTableModel, with cell selection, one shared ValueRenderer and columns rebuilt for each
 * mode. copySelection puts a rectangular selection on the system clipboard as tab-separated text,
 * and releasing the mouse clears the owner view's selection. The other two constructors wrap an
 * EntryTableModel with a Gantt cell renderer; addResultColumn and removeAllColumns manage their
 * columns, and refresh applies the filter bar to every row again. Both setups turn off automatic
 * column creation and record the columns they add in the columns vector.
 */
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
import com.brabeza.spv.UiHelper;

public class ResultTable extends JTable implements MouseListener
{
    /**
     * Set only by the MapView constructor through initTable; both stay null in a table built by
     * the other constructors.
     */
    DataTableModel tableModel = null;
    TaskUsageModel dataSource = null;
    
    /**
     * The columns this class added, kept so they can be removed again later.
     */
    Vector<TableColumn> columns = null;
    MapView owner = null;
    
    ValueRenderer cellRenderer = null;
    
    public ResultTable(MapView owner) { 
        
        this.owner = owner;
        // The data source has to be set before initTable, which builds the model from it.
        dataSource = owner.getDataSource();
        columns = new Vector<TableColumn>();
        initTable();
    }
    
    /** The model of a 022 task table (see {@link #ResultTable()}); null for the 007 usage grid. */
    private EntryTableModel entryModel = null;

    /** The renderer of the cells of a 022 task table (the main program's Gantt grid renderer). */
    private com.brabeza.spv.gui.gantt.GanttCellRenderer taskRenderer = null;

    /**
     * A task table of the 022 version (the main program's Gantt grid): one row per task of the
     * document ({@link EntryTableModel}), its columns added one by one.
     */
    public ResultTable() {
        // The same as a header height of 0, which keeps the default header size.
        this(0);
    }

    /** A 022 task table whose column headers are the given height (0: single-line headers). */
    public ResultTable(int headerHeight) {
        super(new EntryTableModel());
        // Kept as its concrete type so the task-specific model methods can be called directly.
        entryModel = (EntryTableModel) getModel();
        columns = new Vector<TableColumn>();
        // Only columns added through addResultColumn are shown; the model's own columns are not
        // created automatically.
        setAutoCreateColumnsFromModel(false);
        setRowHeight(19);
        setGridColor(com.brabeza.spv.SPVUtils.COLOR_TABLE_GRIDLINES);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // One renderer, built on the model's grid, is set on every task column.
        taskRenderer = new com.brabeza.spv.gui.gantt.GanttCellRenderer(entryModel.getGrid());
        getTableHeader().setReorderingAllowed(false);
        if (headerHeight > 0) {
            // A positive height gets 19 extra pixels, for example 16 gives a header 35 pixels
            // tall.
            getTableHeader().setPreferredSize(new java.awt.Dimension(0, headerHeight + 19));
        }
    }

    /** The task model of a 022 task table. */
    public EntryTableModel getTableModel() {
        return entryModel;
    }

    /**
     * Adds the column of a 022 task table: its model index is the column's SteelJ id, its title
     * the identifier; columns the program cannot show are left out.
     */
    public void addResultColumn(com.brabeza.ResultColumn column) {
        // Columns whose id fails canDisplayColumn are skipped; for the others the id becomes the
        // model index.
        if (!com.brabeza.spv.SPVUtils.canDisplayColumn(column.getSteelJId())) {
            return;
        }
        TableColumn tableColumn = new TableColumn(column.getSteelJId(), column.getWidth());
        tableColumn.setCellRenderer(taskRenderer);
        // LEFT and CENTER map to the matching label alignment; any other alignment is
        // right-aligned.
        switch (column.getAlign()) {
            case LEFT:
                taskRenderer.setHorizontalAlignment(javax.swing.JLabel.LEFT);
                break;
            case CENTER:
                taskRenderer.setHorizontalAlignment(javax.swing.JLabel.CENTER);
                break;
            default:
                taskRenderer.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
                break;
        }
        tableColumn.setIdentifier(column.getTitle());
        tableColumn.setHeaderValue(column.getTitle());
        columns.add(tableColumn);
        addColumn(tableColumn);
    }

    /** Removes every column of a 022 task table. */
    public void removeAllColumns() {
        // Removes column 0 again and again until the column model is empty, then forgets the
        // recorded columns too.
        while (getColumnModel().getColumnCount() > 0) {
            removeColumn(getColumnModel().getColumn(0));
        }
        columns.removeAllElements();
    }

    /**
     * Shows the rows of a 022 task table again by its filter bar (the main program's
     * filterRefresh): with expandAll every summary row is opened first; a task stays when each
     * filter value of the bar that names a filter of the document keeps it (summary tasks stay).
     */
    public void refresh(boolean expandAll, LevelCountListener filterBar) {
        // When the filter bar is a component it is disabled while the refresh runs, and the
        // finally block enables it again even if the refresh throws.
        java.awt.Component bar = (filterBar instanceof java.awt.Component) ? (java.awt.Component) filterBar : null;
        if (null != bar) {
            bar.setEnabled(false);
        }
        try {
            if (expandAll) {
                entryModel.selectAll();
            }
            com.brabeza.DataSource document = entryModel.getDocument();
            java.util.List<String> values = filterBar.getValues();
            boolean filtered = filterBar.isFiltered();
            // Rows with no task are skipped, and locked rows are kept without testing any filter.
            // For values ["A", null, "B"] where only "A" names a column of the document, only "A"
            // is tested, and the task is dropped if it does not match.
            for (int row = 0; row < entryModel.getRowTotal(); row++) {
                com.brabeza.Account task = entryModel.rowAt(row);
                if (null == task) {
                    continue;
                }
                boolean keep = true;
                if (null != document && null != values && !entryModel.isRowLocked(row)) {
                    for (String value : values) {
                        if (null != value && document.hasColumn(value) && !document.matches(task, value)) {
                            keep = false;
                            break;
                        }
                    }
                }
                // Each task gets its keep result and the bar's filtered state, and its row colour
                // is cleared; a single data-changed event follows after the loop.
                entryModel.setChecked(task.getUniqueId(), keep, filtered);
                entryModel.setRowColor(task.getUniqueId(), null);
            }
            entryModel.fireTableDataChanged();
        } finally {
            if (null != bar) {
                bar.setEnabled(true);
            }
        }
    }

    /**
     * Turns off automatic column creation before setModel, so the model adds no columns of its
     * own; rebuildColumns adds them later. Cell, row and column selection are all enabled so that
     * rectangular ranges can be picked for copySelection.
     */
    public void initTable() {
        
        tableModel = new DataTableModel(dataSource);

        setAutoCreateColumnsFromModel(false);
        setModel(tableModel);
        setRowHeight(19);
        setGridColor(UiHelper.backgroundColor);
        setBorder(BorderFactory.createLineBorder(Color.GRAY,1));
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setCellSelectionEnabled(true);
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);

        cellRenderer  = new ValueRenderer(tableModel); 
        
        addMouseListener(this);
    }
    
    public void rebuildColumns(int mode) {       

        // The mode is set first because the column count and the descriptors read below depend on
        // it.
        tableModel.setMode(mode);

        for(int i=0;i<columns.size();i++) {
            // Each previous column is looked up by its identifier and removed from the view.
            removeColumn(getColumn(columns.elementAt(i).getIdentifier()));
        }
        columns.removeAllElements();

        for (int i = 0; i < tableModel.getColumnCount(); i++) {
            ColumnDescriptor descriptor = tableModel.getDescriptor(i);
            
            // modelIndex is set to the column we want to use
            TableColumn column = new TableColumn(descriptor.modelIndex, 40, cellRenderer, null);
            column.setIdentifier(descriptor.identifier);
            columns.add(column);
            addColumn(column);
        }
        revalidate();
        repaint();
    }

    /**
     * Copies only a gap-free rectangle. Rows [2, 3, 4] pass because 4 - 2 equals the count 3 minus
     * 1, while rows [2, 4] fail because 4 - 2 is not 1. A failing or empty selection is only
     * logged at level 20.
     */
    public void copySelection() {
        StringBuffer clipboardString = new StringBuffer();

        int selectedColumnCount = this.getSelectedColumnCount();
        int selectedRowCount = this.getSelectedRowCount();

        int[] rows = this.getSelectedRows();
        int[] columns = this.getSelectedColumns();

        
        if (rows.length == 0 || columns.length == 0 || !
            (selectedRowCount-1 == rows[rows.length-1] - rows[0] 
            && selectedRowCount == rows.length
            
            && selectedColumnCount-1 == columns[columns.length-1] - columns[0] 
            && selectedColumnCount == columns.length)
            ) {
            Logger2.log(20, errorMessage);
            return;
        }


        for (int i = 0; i < selectedRowCount; i++) {
            for (int j = 0; j < selectedColumnCount; j++) {
                // View column positions are turned into model indices before the model is read.
                int columnIndex = convertColumnIndexToModel(columns[j]);
                Object dataObject = tableModel.getValueAt(rows[i], columnIndex);
                // Null and Date values leave an empty cell; for example, a row holding 1 and null
                // becomes "1\t".
                if (dataObject == null) {
                    clipboardString.append("");
                }
                
                else if (!(dataObject instanceof Date)) {
                    clipboardString.append(dataObject);
                }

                if (j < selectedColumnCount-1) clipboardString.append("\t");
            }
            clipboardString.append("\n");
        }
        StringSelection st = new StringSelection(clipboardString.toString());
        // The selection is handed over as both the clipboard contents and the clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(st,st);
    }

    @Override
    public void mouseClicked(MouseEvent mouseEvent) { }
    @Override
    public void mouseEntered(MouseEvent mouseEvent) { }
    @Override
    public void mouseExited(MouseEvent mouseEvent) { }
    @Override
    public void mousePressed(MouseEvent mouseEvent) { }
    /**
     * Releasing the mouse anywhere on the table clears the selection in the owner's view.
     */
    @Override
    public void mouseReleased(MouseEvent mouseEvent) { owner.getView().clearSelection(); } 

    /**
     * Built once in the static block below by XORing each character with one of five keys chosen
     * by position modulo 5; copySelection logs it when a selection is rejected.
     */
    private static final String errorMessage;

    static {
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
            case 0:
                key = 1;
                break;
            case 1:
                key = 92;
                break;
            case 2:
                key = 119;
                break;
            case 3:
                key = 40;
                break;
            default:
                key = 2;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        errorMessage = new String(chars).intern();
    }
}
