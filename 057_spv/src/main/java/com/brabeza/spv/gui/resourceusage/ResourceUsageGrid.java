/*
 * Displays the left-hand grid of the resource usage view, with resources as rows and their
 * assignments as indented child rows that can be expanded and collapsed. Columns are built from
 * two preference lists, one of model indices and one of widths; if reading them fails, the columns
 * are built from the model's defaults. Releasing the mouse on the header writes the current column
 * layout back to those same preferences. Clicking the expand icon or pressing '+'/'-' in the name
 * column toggles a resource, while a navigation-mode click or Enter opens the resource or task
 * detail view. The active-task state lives in the table model; the HasActiveTask methods delegate
 * to it and move the selection to match.
 */
package com.brabeza.spv.gui.resourceusage;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.HasActiveTask;
import com.brabeza.spv.gui.SPVDefaultColumnData;
import com.brabeza.spv.gui.taskdetail.TaskDetailViewInfo;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class ResourceUsageGrid extends JTable implements MouseListener,
                                                         MouseMotionListener,
                                                         HasActiveTask,
                                                         KeyListener {
    ResourceUsageGridTableModel tableModel;
    ResourceUsageView parent = null;
    DefaultTableColumnModel resourceUsageTableColumnModel;
    /**
     * Returned by isActiveTaskViewVisible and changed only through its setter.
     */
    private boolean isActiveTaskViewVisible = true;

    public ResourceUsageGrid( ResourceUsageView parent ) {
        // Runs before parent is assigned, which is fine because parent is only used later by event
        // handlers.
        initializeTable();
        this.parent = parent;
    }

    public void initializeTable() {
        tableModel = new ResourceUsageGridTableModel(this);
        // Turning off auto-creation means the only columns are the ones added below, in preference
        // order and not in model order.
        this.setAutoCreateColumnsFromModel(false);
        this.setModel(tableModel);
        this.setRowHeight(19);
        this.setGridColor(SPVUtils.COLOR_TABLE_GRIDLINES);
        this.setAutoResizeMode(AUTO_RESIZE_OFF);
        this.setCellSelectionEnabled(true);
        this.setColumnSelectionAllowed(true);
        this.setRowSelectionAllowed(true);

        ResourceUsageGridCellRenderer renderer = new ResourceUsageGridCellRenderer(tableModel);

        try {
            // The two lists are paired by position: cols [1, 0] with widths [200, 40] gives the
            // name column at 200 pixels followed by the ID column at 40. Any exception, such as a
            // missing preference or a widths list shorter than cols, sends control to the fallback
            // below.
            ArrayList<Integer> cols = Preferences.resourceUsageColumnsDisplayed().getValue();
            ArrayList<Integer> widths = Preferences.resourceUsageColumnWidths().getValue();

            for ( int i = 0; i < cols.size(); i++ ) {
                int index = cols.get(i);
                int width = widths.get(i);
                String title = ResourceUsageGridColumnData.COLUMN_NAMES[index];

                TableColumn column = new TableColumn(index, width, renderer, null);
                column.setHeaderRenderer(SPVFrame.spvFrame.createDefaultRenderer());
                column.setHeaderValue(title);
                column.setIdentifier(title);

                this.addColumn(column);
            }

        } catch ( Exception e ) {
            OutMan.log("com.brabeza.spv.gui.resourceusage.ResourceUsageGrid.initializeTable(): " + e.getMessage(), Level.SEVERE);
            // Then we did not load columns from the preferences, so let the
            // table model determine which columns to show
            int index;
            int width;
            String title;
            // Removes columns the failed loop may already have added, so the fallback does not
            // duplicate them.
            while ( getColumnCount() > 0 ) {
                removeColumn(getColumnModel().getColumn(0));
            }
            for ( int i = 0; i < ResourceUsageGridColumnData.MAX_COLUMN_INDEX; i++ ) {
                ResourceUsageGridColumnData colData = tableModel.getColumnAt(i);
                index = colData.m_index;
                width = colData.m_width;
                title = ResourceUsageGridColumnData.COLUMN_NAMES[i];

                TableColumn column = new TableColumn(index, width, renderer, null);
                column.setHeaderRenderer(SPVFrame.spvFrame.createDefaultRenderer());
                column.setHeaderValue(title);
                column.setIdentifier(title);

                this.addColumn(column);
            }
        }

        JTableHeader tableHeader = this.getTableHeader();

        // Listening on the header lets mouseReleased tell header drags apart from body clicks and
        // save column widths.
        tableHeader.addMouseMotionListener(this);
        tableHeader.addMouseListener(this);

        // Kept so that saveColumnView can read the widths of the view columns.
        resourceUsageTableColumnModel = (DefaultTableColumnModel) getColumnModel();

        getTableHeader().setReorderingAllowed(false);
        this.addMouseListener(this);
        this.addMouseMotionListener(this);
        this.addKeyListener(this);
    }

    /**
     * When the active task is still visible after a collapse, listeners are notified and its row
     * is selected at view column 1; the parent view is told in every case.
     */
    public void resourceCollapsed() {
        int visRow = tableModel.getVisibleRowFromActiveTask();
        if (visRow > -1) {
            SPVFrame.notifyActiveTaskChangeListeners(this);
            this.changeSelection(visRow, 1, false, false);
        }
        parent.resourceCollapsed();
    }

    public void copyActionPerformed() {
        StringBuffer sbf = new StringBuffer();

        int numcols = getSelectedColumnCount();
        int numrows = getSelectedRowCount();
        int[] rowsselected = getSelectedRows();
        int[] colsselected = getSelectedColumns();
        // The selection must be one contiguous rectangle: for both rows and columns, the count
        // must equal the span from first to last index plus one. Rows {2, 3, 5} give a count of 3
        // but a span of 4, so the copy is refused with a message.
        if (!((numrows - 1 == rowsselected[rowsselected.length - 1]
                - rowsselected[0] && numrows == rowsselected.length) && (numcols - 1 == colsselected[colsselected.length - 1]
                - colsselected[0] && numcols == colsselected.length))) {
            OutMan.reportToUser(20, "MSG_INVALID_COPY_SELECTION");
            return;
        }

        for ( int i = 0; i < numrows; i++ ) {
            for ( int j = 0; j < numcols; j++ ) {
                int modelCol = this.convertColumnIndexToModel(colsselected[j]);
                Object value = tableModel.getValueAt(rowsselected[i], modelCol);
                if (ResourceUsageGridColumnData.NAME == modelCol) {
                    // then we have to add a number of blank characters that
                    // will line up our name column to the right a bit
                    if (tableModel.isResourceRow(rowsselected[i]) == null) {
                        sbf.append("        ");
                    }
                }
                if (value == null) {
                    sbf.append("");
                } else if (value instanceof Date) {
                    String format = Preferences.dateFormat().getValue();
                    SimpleDateFormat sdf = new SimpleDateFormat(format);
                    value = sdf.format(value);
                    sbf.append((String) value);
                } else {
                    sbf.append(value);
                }
                // Cells are separated by tabs and rows by newlines, which spreadsheets paste as a
                // grid.
                if (j < numcols - 1) {
                    sbf.append("\t");
                }
            }
            sbf.append("\n");
        }

        StringSelection stsel = new StringSelection(sbf.toString());
        // The selection object serves as both contents and clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
    }

    /**
     * The user changed the column and column ordering somehow. The model
     * should record the view changes.
     */
    private void saveColumnView( MouseEvent e ) {
        Point pt = e.getPoint();
        int viewIndex = this.columnAtPoint(pt); // get the view index
        int modelIndex = convertColumnIndexToModel(viewIndex); // get the
        // model
        // index

        TableColumn column = null;
        if (viewIndex >= 0) {
            column = resourceUsageTableColumnModel.getColumn(viewIndex);
        }

        ArrayList<Integer> cols = new ArrayList<Integer>();
        ArrayList<Integer> widths = new ArrayList<Integer>();
        int columnCount = this.getColumnCount();

        // record model index and width of every column
        for ( int i = 0; i < columnCount; i++ ) {
            column = resourceUsageTableColumnModel.getColumn(i);

            int index = this.convertColumnIndexToModel(i);
            int width = column.getWidth();

            cols.add(index);
            widths.add(width);
        }

        // Writes to the same two paired preference lists that initializeTable reads, so the layout
        // comes back on the next build.
        Preferences.resourceUsageColumnsDisplayed().setValue(cols);
        Preferences.resourceUsageColumnWidths().setValue(widths);
    }

    public void mouseClicked( MouseEvent e ) {
        Point pt = e.getPoint();
        int viewIndex = this.columnAtPoint(pt); // get the view index
        int colIndex = convertColumnIndexToModel(viewIndex); // get the model
        // index
        int row = this.rowAtPoint(pt);

        if (colIndex == ResourceUsageGridColumnData.NAME) {
            // Adds up the widths of the view columns to the left of the name column, which gives
            // its x offset.
            int xind = 0;
            // then we might be clicking the expand/collapse button
            for ( int i = 0; i < this.getColumnCount(); i++ ) {
                String title = tableModel.getColumnAt(this.convertColumnIndexToModel(i)).m_title;
                if (ResourceUsageGridColumnData.COLUMN_NAMES[ResourceUsageGridColumnData.NAME].compareTo(title) == 0) {
                    break;
                }
                xind += this.getColumn(title).getWidth();
            }
            if (null != this.getColumn(ResourceUsageGridColumnData.COLUMN_NAMES[ResourceUsageGridColumnData.NAME])) {
                // The icon hit zone runs from 4 pixels into the name column for the icon width
                // minus 3, bounds excluded. With a 40-pixel ID column before it and a 16-pixel
                // icon, x must lie strictly between 44 and 57.
                int leftBound = xind + 4;
                int width = ResourceUsageGridCellRenderer.collapsedIcon.getIconWidth();
                if (pt.x > leftBound && pt.x < leftBound + width - 3) {
                    // Returns only when the row was a resource that got toggled; a click on an
                    // assignment's icon area falls through to navigation.
                    if (expandCollapse(row)) {
                        return;
                    }
                }
            }
        }
        // In navigation mode, a left click on the name column navigates; clicks on other columns
        // do nothing here.
        if (SPVFrame.isNavModeEnabled(e) && e.getButton() == MouseEvent.BUTTON1) {
            // then the user clicked in a column that had data
            switch (colIndex) {
                case ResourceUsageGridColumnData.NAME:
                    navigationHit(row);
                    break;
            }
        }
    }

    /*
     * Toggles the collapse state of the resource in the given row. Returns
     * false if the row is not a resource row.
     */
    private boolean expandCollapse( int row ) {
        Integer resId;
        if (null != (resId = tableModel.isResourceRow(row))) {
            tableModel.collapseResource(resId);
            // After toggling, the object now shown at the clicked row becomes the active task, and
            // listeners are told.
            tableModel.setActiveTask(tableModel.getObjectFromVisibleRow(row));
            SPVFrame.notifyActiveTaskChangeListeners(this);

            // redraw
            this.revalidate();
            repaint();
            return true;
        } else {
            return false;
        }
    }

    /**
     * A resource opens the resource usage view for itself. Any other row object is treated as an
     * assignment: it becomes the active task and the task detail view opens at its index.
     */
    public void navigationHit( int rowIndex ) {
        Object obj = tableModel.getObjectFromVisibleRow(rowIndex);
        if (obj instanceof SteelJResource) {
            SPVFrame.navigate(SPVFrame.VIEW_RESOURCE_USAGE, obj);
        } else {
            setActiveTask((SteelJResourceAssignment) obj );
            SPVFrame.navigate(SPVFrame.VIEW_TASK_DETAIL, new TaskDetailViewInfo(this, activeTaskIndex()));
        }
    }

    public void mouseEntered( MouseEvent e ) {
    }

    public void mouseExited( MouseEvent e ) {
        SPVFrame.setDefaultCursor(true);
    }

    public void mousePressed( MouseEvent e ) {
    }

    public void mouseReleased( MouseEvent e ) {
        // Header events are recognised by the exact class name of their source. A release in the
        // body clears the chart table's selection, so only one of the two tables shows a
        // selection.
        if (e.getSource().getClass().getName().equals("javax.swing.table.JTableHeader")) {
            saveColumnView(e);
        } else {
            parent.getChartTable().clearSelection();
        }
    }

    public void mouseMoved( MouseEvent e ) {
        if (SPVFrame.isNavModeEnabled(e)) {
            try {
                int colIndex = convertColumnIndexToModel(columnAtPoint(e.getPoint()));
                // Shows the hand cursor over navigable column types, which among these columns is
                // only the name column. Exceptions are ignored, for example when the pointer lies
                // past the last column and the index is -1.
                if (SPVDefaultColumnData.isColumnTypeNavigable(ResourceUsageGridColumnData.getType(colIndex))) {
                    SPVFrame.setHandCursor();
                } else {
                    SPVFrame.setDefaultCursor(true);
                }
            } catch ( Exception e1 ) {
            }
        }
    }

    public void mouseDragged( MouseEvent e ) {
    }

    @Override
    public void setActiveTask( int index ) {
        tableModel.setActiveTask(index);
    }

    @Override
    public void setActiveTask( Object task ) {
        tableModel.setActiveTask(task);
    }

    @Override
    public int activeTaskIndex() {
        return tableModel.activeTaskIndex();
    }

    @Override
    public SteelJTask activeTask() {
        return tableModel.activeTask();
    }

    @Override
    public SteelJTask nextActiveTask() {
        // The model moves first; the visible row is -1 when the new task is hidden under a
        // collapsed resource, and the selection is then left as it was.
        SteelJTask tmp = tableModel.nextActiveTask();
        int visRow = tableModel.getVisibleRowFromActiveTask();
        if (visRow > -1) {
            // then we are moving to somewhere that made it so we dont need to
            // expand
            this.changeSelection(visRow, 1, false, false);
        }
        return tmp;
    }

    @Override
    public SteelJTask prevActiveTask() {
        SteelJTask tmp = tableModel.prevActiveTask();
        int visRow = tableModel.getVisibleRowFromActiveTask();
        if (visRow > -1) {
            // then we are moving to somewhere that made it so we dont need to
            // expand
            this.changeSelection(visRow, 1, false, false);
        }
        return tmp;
    }

    @Override
    public boolean isActiveTaskViewVisible() {
        return isActiveTaskViewVisible;
    }

    public void setActiveTaskViewVisible( boolean b ) {
        isActiveTaskViewVisible = b;
    }

    public void keyPressed( KeyEvent e ) {
        int keyCode = e.getKeyCode();
        char c = e.getKeyChar();

        // Despite its name, this flag is set by the '+' and '-' characters, not by modifier keys.
        boolean modifierKeyDown = (c == '+' || c == '-');

        if (SPVFrame.isNavModeEnabled() && (keyCode == KeyEvent.VK_ENTER || modifierKeyDown)) {
            int row = getSelectedRow();
            int column = convertColumnIndexToModel(getSelectedColumn());// get
            // the
            // model
            // index

            if (modifierKeyDown && column == ResourceUsageGridColumnData.NAME) {
                // '+' or '-' toggles only when the name column is selected; in other columns these
                // keys are consumed without effect.
                expandCollapse(row);
            } else if (!modifierKeyDown) {
                navigationHit(row);
            }

            // Consuming the event stops JTable's own Enter handling from moving the selection.
            e.consume();
        }
    }

    public void keyReleased( KeyEvent e ) {
    }

    public void keyTyped( KeyEvent e ) {
    }
}
