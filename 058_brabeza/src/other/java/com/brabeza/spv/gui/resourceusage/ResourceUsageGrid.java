/*
 * Shows resources, each followed by its assignments, as rows in a JTable whose columns come from
 * saved preferences. Mouse and key listeners on the table and its header turn resource rows
 * collapsed or expanded through the icon in the name column and navigate to viewers. They also
 * copy a contiguous selection to the clipboard and save the column layout when the mouse is
 * released on the header. Active-task state lives in the grid table model; this class forwards
 * calls to it and moves the selection to the active row's name column.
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

public class ResourceUsageGrid extends JTable implements MouseListener, MouseMotionListener, HasActiveTask,
        KeyListener
{

    ResourceUsageGridTableModel tableModel;

    ResourceUsageView parent = null;

    DefaultTableColumnModel resourceUsageTableColumnModel;

    /**
     * initializeTable runs before parent is assigned, so nothing reached during initialization may
     * use parent.
     */
    public ResourceUsageGrid(ResourceUsageView view)
    {
        initializeTable();
        parent = view;
    }


    public void initializeTable()
    {

        tableModel = new ResourceUsageGridTableModel(this);
        // With auto-creation off, setModel does not replace the TableColumns built by hand below.
        setAutoCreateColumnsFromModel(false);
        setModel(tableModel);

        setRowHeight(19);

        setGridColor(SPVUtils.COLOR_TABLE_GRIDLINES);

        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        setCellSelectionEnabled(true);

        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);

        // One renderer instance is shared by every column built here.
        ResourceUsageGridCellRenderer cellRenderer = new ResourceUsageGridCellRenderer(tableModel);

        try
        {
            // The two preference lists are parallel: entry i gives a model column index and its
            // width. A width list that is too short, or an index outside COLUMN_NAMES, throws and
            // sends control to the fallback below.
            ArrayList<Integer> columnsDisplayed = Preferences.resourceUsageColumnsDisplayed().getValue();
            ArrayList<Integer> columnWidths = Preferences.resourceUsageColumnWidths().getValue();

            for (int index = 0; index < columnsDisplayed.size(); index++)
            {
                int columnDisplayed = columnsDisplayed.get(index);
                int columnWidth = columnWidths.get(index);
                String columnName = ResourceUsageGridColumnData.COLUMN_NAMES[columnDisplayed];

                // The editor is null, so cells have no custom editor.
                TableColumn column = new TableColumn(columnDisplayed, columnWidth, cellRenderer, null);

                column.setHeaderRenderer(SPVFrame.spvFrame.createDefaultRenderer());
                column.setHeaderValue(columnName);
                column.setIdentifier(columnName);

                addColumn(column);
            }
        } catch (Exception exception)
        {
            String message = "com.brabeza.spv.gui.resourceusage.ResourceUsageGrid.initializeTable(): " +
                    exception.getMessage();

            OutMan.log(message, Level.SEVERE);

            // Columns added before the failure are removed first, so the fallback does not
            // duplicate them.
            while (getColumnCount() > 0)
            {
                removeColumn(getColumnModel().getColumn(0));
            }
            // The fallback rebuilds columns from the model's own column data for each index below
            // MAX_COLUMN_INDEX, using the model's default widths.
            for (int index = 0; index < ResourceUsageGridColumnData.MAX_COLUMN_INDEX; index++)
            {
                ResourceUsageGridColumnData colDataResource = tableModel.getColumnAt(index);

                TableColumn column = new TableColumn(colDataResource.m_index, colDataResource.m_width,
                        cellRenderer, null);

                column.setHeaderRenderer(SPVFrame.spvFrame.createDefaultRenderer());
                column.setHeaderValue(ResourceUsageGridColumnData.COLUMN_NAMES[index]);
                column.setIdentifier(ResourceUsageGridColumnData.COLUMN_NAMES[index]);
                addColumn(column);
            }
        }


        // The header gets the listeners too, so releasing the mouse after resizing a column
        // reaches mouseReleased, which saves the layout.
        JTableHeader resourceUsageSheetTableHeader = getTableHeader();
        resourceUsageSheetTableHeader.addMouseMotionListener(this);
        resourceUsageSheetTableHeader.addMouseListener(this);

        resourceUsageTableColumnModel = (DefaultTableColumnModel) getColumnModel();
        // Reordering is off, so the order of view columns stays the order saved in preferences.
        getTableHeader().setReorderingAllowed(false);

        addMouseListener(this);
        addMouseMotionListener(this);
        addKeyListener(this);
    }

    /**
     * After a collapse, the active task is reselected in the name column only if its row is still
     * visible, that is, when getVisibleRowFromActiveTask does not return -1.
     */
    public void resourceCollapsed()
    {
        int visibleRow = tableModel.getVisibleRowFromActiveTask();

        if (visibleRow > -1)
        {
            SPVFrame.notifyActiveTaskChangeListeners(this);
            changeSelection(visibleRow, ResourceUsageGridColumnData.NAME, false, false);
        }

        parent.resourceCollapsed();

    }

    /**
     * Copies the selected contents of the Resource Usage Sheet to the system clipboard.
     */
    public void copyActionPerformed()
    {
        StringBuffer sbf = new StringBuffer();
        // Check to ensure we have selected only a contiguous block of
        // cells
        int numcols = getSelectedColumnCount();
        int numrows = getSelectedRowCount();

        int[] rowsselected = getSelectedRows();
        int[] colsselected = getSelectedColumns();

        // The selection must be contiguous in both directions. Rows {2,3,4} pass because 4-2
        // equals 3-1. Rows {2,4} fail because 4-2 is not 2-1, and the user is told the selection
        // is invalid.
        if (!((numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0] &&
                numrows == rowsselected.length) &&
                (numcols - 1 == colsselected[colsselected.length - 1] - colsselected[0] &&
                        numcols == colsselected.length)))
        {
            OutMan.reportToUser(20, "MSG_INVALID_COPY_SELECTION");
            return;
        }
        // Output is tab-separated within a row, and each row ends with a newline.
        for (int i = 0; i < numrows; i++)
        {
            for (int j = 0; j < numcols; j++)
            {
                // The selected indexes are view positions, so each one is converted to its model
                // column before the value is read.
                int columnConstant = convertColumnIndexToModel(colsselected[j]);
                Object ob = tableModel.getValueAt(rowsselected[i], columnConstant);

                // An assignment row (isResourceRow returns null) gets the same eight-space indent
                // in the name column that the renderer draws.
                if (ResourceUsageGridColumnData.NAME == columnConstant &&
                        tableModel.isResourceRow(rowsselected[i]) == null)
                    sbf.append("        ");

                if (ob == null)
                    sbf.append("");
                else if (ob instanceof Date)
                {
                    String sformat = Preferences.dateFormat().getValue();
                    SimpleDateFormat sdf = new SimpleDateFormat(sformat);
                    Date date = (Date) ob;
                    sbf.append(sdf.format(date));
                }
                else
                    sbf.append(ob);

                if (j < numcols - 1)
                    sbf.append("\t");
            }
            sbf.append("\n");
        }
        StringSelection stsel = new StringSelection(sbf.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
    }

    /**
     * Saves each displayed column's model index and current width, in view order, to the
     * preferences that initializeTable reads on the next build.
     */
    private void saveColumnView(MouseEvent aMouseEvent)
    {

        Point pointMovedTo = aMouseEvent.getPoint();

        //get column at the event point
        int current_column = columnAtPoint(pointMovedTo);

        TableColumn column = null;
        if (current_column >= 0)
            column = resourceUsageTableColumnModel.getColumn(current_column);
        ArrayList<Integer> columnsDisplayed = new ArrayList<Integer>();
        ArrayList<Integer> columnWidths = new ArrayList<Integer>();

        //get displayed cols
        int columnCount = getColumnCount();
        for (int index = 0; index < columnCount; index++)
        {
            column = resourceUsageTableColumnModel.getColumn(index);

            columnsDisplayed.add(convertColumnIndexToModel(index));
            columnWidths.add(column.getWidth());
        }

        Preferences.resourceUsageColumnsDisplayed().setValue(columnsDisplayed);
        Preferences.resourceUsageColumnWidths().setValue(columnWidths);
    }

    // >>>>>>>>>>>>>>>>>>>>> MOUSE METHODS >>>>>>>>>>>>>>>>>>>>>>>>>>>>

    public void mouseClicked(MouseEvent e)
    {
        // Get the point where the mouse was clicked
        Point pointClicked = e.getPoint();

        // Convert it from the column position to column number
        int modelColumnClicked = convertColumnIndexToModel(columnAtPoint(pointClicked));

        // Get the row where the mouse was clicked
        int row = rowAtPoint(pointClicked);

        if (modelColumnClicked == ResourceUsageGridColumnData.NAME)
        {
            // Sums the widths of the columns to the left of the name column to find the x position
            // of its left edge.
            int xOfResourceNameCol = 0;

            for (int nCol = 0; nCol < getColumnCount(); nCol++)
            {
                String identifier = tableModel.getColumnAt(convertColumnIndexToModel(nCol)).m_title;

                // Column titles are matched, which works because every column's identifier was set
                // to its title when it was built.
                if (ResourceUsageGridColumnData.COLUMN_NAMES[ResourceUsageGridColumnData.NAME].compareTo(identifier)==0)
                    break;

                xOfResourceNameCol += getColumn(identifier).getWidth();
            }

            TableColumn tableColumn = getColumn(ResourceUsageGridColumnData.COLUMN_NAMES[ResourceUsageGridColumnData.NAME]);
            if (null != tableColumn)
            {

                int offset = 4;
                int xOfIcon = xOfResourceNameCol + offset;

                int iconWidth = ResourceUsageGridCellRenderer.collapsedIcon.getIconWidth();

                // The icon hit area starts 4 px into the name column. For example, with a 50 px
                // column to its left and a 16 px icon, xOfIcon is 54 and clicks at x 55 to 66
                // toggle the row.
                if (pointClicked.x > xOfIcon &&
                        pointClicked.x < xOfIcon + iconWidth - 3)
                {
                    // When a resource row is toggled, the method returns so that the same click
                    // does not also navigate.
                    if(expandCollapse(row))
                        return;
                }
            }
        }

        // Navigation needs nav mode, the left button and the name column.
        if (SPVFrame.isNavModeEnabled(e) && (e.getButton() == MouseEvent.BUTTON1))
        {
            switch (modelColumnClicked)
            {
                case ResourceUsageGridColumnData.NAME:
                    navigationHit(row);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Expands and collapses table row in the grid. If collapsed, will expand; if expanded, will collapse.
     */
    private boolean expandCollapse(int row)
    {
        // isResourceRow returns the resource's id for a resource row and null for an assignment
        // row, so only resource rows are toggled.
        Integer id = tableModel.isResourceRow(row);

        if (null != id)
        {
            tableModel.collapseResource(id);
            // The toggled row becomes the active task before listeners are notified, so they see
            // the row that was just clicked.
            tableModel.setActiveTask(tableModel.getObjectFromVisibleRow(row));

            SPVFrame.notifyActiveTaskChangeListeners(this);

            revalidate();
            repaint();

            return true;
        }

        return false;

    }

    /**
     * Navigates to the appropriate viewer (resource or task)
     */
    public void navigationHit(int rowClicked)
    {

        // Any row object that is not a resource is cast to an assignment. For an assignment, the
        // active task is set first so that activeTaskIndex() refers to it when the task detail
        // info is built.
        Object ob = tableModel.getObjectFromVisibleRow(rowClicked);

        if (ob instanceof SteelJResource)
        {
            SPVFrame.navigate(2, ob);
        }
        else
        {
            SteelJResourceAssignment resAssignment = (SteelJResourceAssignment) ob;
            setActiveTask(resAssignment);

            SPVFrame.navigate(5,
                    new TaskDetailViewInfo(this, activeTaskIndex()));
        }
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
        SPVFrame.setDefaultCursor(true);
    }

    public void mousePressed(MouseEvent e)
    {
    }

    /**
     * A release on the header saves the layout. A release on the grid body clears the selection in
     * the parent's chart table.
     */
    public void mouseReleased(MouseEvent e)
    {
        String currEvent = e.getSource().getClass().getName();

        // The class name is compared exactly, so a subclass of JTableHeader would not match.
        if (currEvent.equals("javax.swing.table.JTableHeader"))
            saveColumnView(e);
        else
            parent.getChartTable().clearSelection();

    }

    /**
     * Changes pointer to a hand if is navigation mode and the cell the pointer is over is navigable.
     *
     * @param e
     */
    public void mouseMoved(MouseEvent e)
    {
        // When the pointer is outside every column, columnAtPoint gives -1 and getType(-1) throws;
        // the empty catch swallows this and leaves the cursor unchanged.
        if (SPVFrame.isNavModeEnabled(e))
        {
            try
            {
                Point pointMovedTo = e.getPoint();

                int column = convertColumnIndexToModel(columnAtPoint(pointMovedTo));

                boolean isNavigable = SPVDefaultColumnData.isColumnTypeNavigable(
                        ResourceUsageGridColumnData.getType(column));

                if (isNavigable)
                    SPVFrame.setHandCursor();
                else
                    SPVFrame.setDefaultCursor(true);

            } catch (Exception ex)
            {
            }
        }
    }


    public void mouseDragged(MouseEvent e)
    {
    }


    public void setActiveTask(int taskIndex)
    {
        tableModel.setActiveTask(taskIndex);
    }

    public void setActiveTask(Object ob)
    {
        tableModel.setActiveTask(ob);
    }

    public int activeTaskIndex()
    {
        return tableModel.activeTaskIndex();
    }

    public SteelJTask activeTask()
    {
        return tableModel.activeTask();
    }

    /**
     * The model advances the active task. The selection follows only when the new task's row is
     * visible, and stays where it was when the row is hidden.
     */
    public SteelJTask nextActiveTask()
    {
        SteelJTask task = tableModel.nextActiveTask();
        int visibleRow = tableModel.getVisibleRowFromActiveTask();
        if (visibleRow > -1)
            changeSelection(visibleRow, ResourceUsageGridColumnData.NAME, false, false);

        return task;
    }

    public SteelJTask prevActiveTask()
    {
        SteelJTask task = tableModel.prevActiveTask();
        int visibleRow = tableModel.getVisibleRowFromActiveTask();

        if (visibleRow > -1)
            changeSelection(visibleRow, ResourceUsageGridColumnData.NAME, false, false);

        return task;

    }

    /**
     * The flag is only stored and returned here.
     */
    private boolean isActiveTaskViewVisible = true;

    public boolean isActiveTaskViewVisible()
    {
        return isActiveTaskViewVisible;
    }

    public void setActiveTaskViewVisible(boolean activeTaskViewVisible)
    {
        isActiveTaskViewVisible = activeTaskViewVisible;
    }

    /**
     * In nav mode, + or - toggles the row when the name column is selected, and Enter navigates.
     * The event is consumed in either case, even when + or - is pressed on another column and
     * nothing happens.
     */
    public void keyPressed(KeyEvent e)
    {
        int keyCode = e.getKeyCode();
        char keyChar = e.getKeyChar();

        boolean expandCollapseKey = keyChar == '+' || keyChar == '-';

        if (SPVFrame.isNavModeEnabled() && (keyCode == KeyEvent.VK_ENTER || expandCollapseKey))
        {
            int row = getSelectedRow();
            int col = getSelectedColumn();

            int modelColumnClicked = convertColumnIndexToModel(col);

            if (expandCollapseKey && modelColumnClicked == ResourceUsageGridColumnData.NAME)
                expandCollapse(row);
            else if (!expandCollapseKey)
                navigationHit(row);

            e.consume();
        }
    }

    public void keyReleased(KeyEvent e)
    {

    }

    public void keyTyped(KeyEvent e)
    {
    }
}
