/*
 * Shows the task usage grid as a JTable whose columns and widths come from saved preferences, and
 * turns mouse and key input into expand/collapse, navigation to detail views and clipboard copy.
 * Clicks on the task name column's +/- area toggle a summary task through TaskUsageGridTableModel;
 * other navigable clicks, or Enter, open task detail, resource usage or date detail views.
 * Active-task calls are passed to the table model, with the selection moved to follow. A mouse
 * release on the header saves column order and widths back to preferences, while a release on the
 * body clears the selection of the parent view's chart table.
 */
package com.brabeza.spv.gui.taskusage;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.HasActiveTask;
import com.brabeza.spv.gui.SPVDefaultColumnData;
import com.brabeza.spv.gui.datedetail.DateDetailView;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * TaskUsageGrid
 * JTable used for the task usage grid
 */

public class TaskUsageGrid extends JTable implements MouseListener, MouseMotionListener, HasActiveTask, KeyListener
{
	/**
	 * Created by initializeTable and replaced on each call to it.
	 */
	TaskUsageGridTableModel tableModel;
	TaskUsageView parent = null;
	// Number of pixels needed to indent tasks on detailed tasks view.
	public static final int PIXELS_TO_INDENT = 15;
	
	public TaskUsageGrid(TaskUsageView p)
	{
		parent = p;
		initializeTable();
	}
	
	/**
	 * Save the column order and widths
	 */
	private void saveColumnView()
	{
		// Walks the view positions and stores, at the same index in two lists, each column's model
		// index and current width; initializeTable reads them back pairwise. Example: a view
		// showing model columns 1 then 0, at widths 200 and 40, saves [1, 0] and [200, 40].
		TableColumnModel colmod = getColumnModel();
		ArrayList<Integer> showColumns = new ArrayList();
		ArrayList<Integer> columnWidths = new ArrayList();
		TableColumn col;
		int numCols = getColumnCount();
		
		// Read the current columns order into an integer array
        for(int i = 0; i < numCols; i++)
        {
        	col = colmod.getColumn(i);
        	showColumns.add(convertColumnIndexToModel(i));
        	columnWidths.add(col.getWidth());
        }
        
        Preferences.taskUsageColumnsDisplayed().setValue(showColumns);
        Preferences.taskUsageColumnWidths().setValue(columnWidths);
	}
	
	public void initializeTable()
	{
		tableModel = new TaskUsageGridTableModel(this);
		
		// Set up our table, not Swing's auto-created table
        setAutoCreateColumnsFromModel(false);
        // Auto-creation must be off before setModel, otherwise setModel would build default
        // columns that the preference-driven columns below would be added alongside.
        setModel(tableModel);
        
        setRowHeight(19);			        	
        setGridColor(SPVUtils.COLOR_TABLE_GRIDLINES);

        setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // allows for horizontal scrolling
        setCellSelectionEnabled( true );			
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);
        
        // One renderer instance is shared by every column.
        TaskUsageGridCellRenderer renderer = new TaskUsageGridCellRenderer(tableModel);
        
		try
		{
	        ArrayList<Integer> showColumnsPref = Preferences.taskUsageColumnsDisplayed().getValue();
	        ArrayList<Integer> colWidthsPref = Preferences.taskUsageColumnWidths().getValue(); 
			
			// Entry i of both preference lists describes view column i. If the width list is
			// shorter, the exception is caught below and the columns already added remain.
			for(int i = 0; i < showColumnsPref.size(); i++)
			{
				int colNum = showColumnsPref.get(i);
				int width = colWidthsPref.get(i);
				String title = TaskUsageGridColumnData.COLUMN_NAMES[colNum];
				
				// Arguments are model index, width, shared renderer and no editor.
				TableColumn col = new TableColumn(colNum, width, renderer, null);  
		        col.setHeaderRenderer(SPVFrame.spvFrame.createDefaultRenderer());
		        col.setHeaderValue(title);
	            // The title doubles as identifier, so getColumn(title) in mouseClicked can find
	            // the column.
	            col.setIdentifier(title);
		        
	            addColumn(col);
			}
		}
		catch(Exception e)
		{
			// Any failure, such as missing preferences or an out-of-range column number, is only
			// logged, and the grid keeps the columns added before it.
			OutMan.log("com.brabeza.spv.gui.taskusage.TaskUsageGrid.initializeTable(): " + e.getMessage(), Level.SEVERE);
		}

		getTableHeader().setReorderingAllowed(false);

        JTableHeader header = getTableHeader();

        // The header gets the same listeners so that a release on it reaches mouseReleased and
        // saves the column view.
        header.addMouseMotionListener(this);
        header.addMouseListener(this);
		
		addMouseListener(this);
		addMouseMotionListener(this);
		addKeyListener(this);
	}
	
	@Override
	public void mouseClicked(MouseEvent e)
	{
		// Header events also arrive here; only clicks on the grid body expand, collapse or
		// navigate.
		if(e.getSource() != this)
			return;
		Point mouseCoords = e.getPoint();
		int colAtPointer = convertColumnIndexToModel(columnAtPoint(mouseCoords));
		int rowAtPointer = rowAtPoint(mouseCoords);
		Object obj = tableModel.getObjectFromVisibleRow(rowAtPointer);
		
		// 1. EXPAND/COLLAPSE TASKS!
		if(colAtPointer == TaskUsageGridColumnData.TASK_NAME && obj instanceof SteelJTask)
		{
			// xLeft becomes the pixel offset of the +/- icon. Example: a 40-pixel column before
			// the task name and indent level 2 give 40 + 4 + 30 = 74, and a 16-pixel icon gives
			// xRight 87, so only clicks with x from 75 to 86 toggle.
			int xLeft = 0, xRight = 0;
			
			for(int i = 0; i < getColumnCount(); i++)
			{
				// Columns are matched by header title, adding the widths of the view columns that
				// come before the task name column.
				String colName = tableModel.getColumnAt(convertColumnIndexToModel(i)).m_title;
				
				if(TaskUsageGridColumnData.COLUMN_NAMES[TaskUsageGridColumnData.TASK_NAME].compareTo(colName) == 0)
					break;
				xLeft += getColumn(colName).getWidth();
			}
			
			TableColumn column = getColumn(TaskUsageGridColumnData.COLUMN_NAMES[TaskUsageGridColumnData.TASK_NAME]);

			// Sometimes we get here and we are not initialized yet
			if(null == column)
				return;
			
			int expandCollapseIconWidth = TaskUsageGridCellRenderer.collapsedIcon.getIconWidth();
			
			int indentPixels = 4 + (tableModel.getIndentLevel(rowAtPointer) * PIXELS_TO_INDENT);
			xLeft += indentPixels;
			xRight = xLeft + expandCollapseIconWidth-3;
				
			// Did the user click on the +/- ?
			if(mouseCoords.x > xLeft && mouseCoords.x < xRight)
			{				
				try
				{
					if(obj instanceof SteelJTask)
					{
						expandCollapse(rowAtPointer);
					}					
					// Returning here stops a toggle click from also navigating below.
					return; // we have been handled
				}
				catch(ClassCastException ex)
				{
					OutMan.severe(ex.getMessage());
					return;
				}
			}
		}
		
		// 2. Handle single clicks other than expand/collapse
		if(SPVFrame.isNavModeEnabled(e) && e.getButton() == MouseEvent.BUTTON1)
		{
			// Navigation needs nav mode and the left button; clicks on the +/- area have already
			// returned.
			navHit(colAtPointer, obj, rowAtPointer);
		}
	}
	
	/**
	 * The column type decides the action. On a task column, a task becomes active and opens task
	 * detail, while an assignment opens resource usage for its resource. On a date column, the
	 * cell's Date opens a one-day date detail. Other types do nothing.
	 */
	private void navHit(int colIndex, Object taskOrAssignment, int row)
	{
		switch(TaskUsageGridColumnData.getType(colIndex))
		{
			case SPVDefaultColumnData.type_task:
			if(taskOrAssignment instanceof SteelJTask)
			{
				setActiveTask(taskOrAssignment);
				SPVFrame.navigate(SPVFrame.VIEW_TASK_DETAIL, new TaskDetailViewInfo(this, activeTaskIndex()));
			}
			else if(taskOrAssignment instanceof SteelJResourceAssignment)
			{
				SteelJResource res = ((SteelJResourceAssignment)taskOrAssignment).getResource();
				SPVFrame.navigate(SPVFrame.VIEW_RESOURCE_USAGE, res);
			}
			break;
			case SPVDefaultColumnData.type_date:
				// The cast relies on date-type columns holding Date values in the model.
				Date date = (Date)tableModel.getValueAt(row, colIndex);
				SPVFrame.navigate(SPVFrame.VIEW_DATE_DETAIL, new DateDetailView.DateAndTimeFrame(date, DateDetailView.TimeFrames.DAY));
				break;
		}
	}
	/**
	 * expandCollapse() - handles showing or hiding tasks from the grid. Task grid only!
	 * @param row
	 */	
	private void expandCollapse(int row)
	{
		// After the model toggles by unique id, the visible rows shift, so the same row is
		// reselected and its object is read again before becoming the active task.
		try
		{			
			Object taskObject = tableModel.getObjectFromVisibleRow(row);
			
			if(taskObject instanceof SteelJTask)
			{
				SteelJTask task = (SteelJTask) taskObject;

				// Tell the tableModel to expand or collapse the task
				tableModel.expandCollapseTask(task.getUniqueId());				
				// Deal with the Active Task (which may not be visible yet)
				changeSelection(row, TaskUsageGridColumnData.TASK_NAME, false, false);
				
				// Read after the toggle because the visible row list may have changed.
				Object tFound = tableModel.getObjectFromVisibleRow(row);
				tableModel.setActiveTask(tFound);				
				SPVFrame.notifyActiveTaskChangeListeners(this);
				
				revalidate();				
				repaint();
			}
		}
		catch(ClassCastException e)
		{
			throw e;			
		}
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{
		// Do nothing
	}
	
	@Override
	public void mouseExited(MouseEvent e)
	{
		// Restores the cursor that mouseMoved may have switched to a hand.
		SPVFrame.setDefaultCursor(true);
	}
	
	@Override
	public void mousePressed(MouseEvent e)
	{
		// Do nothing
	}
	
	/**
	 * Only an exact JTableHeader class name counts as a header release; any other source clears
	 * the chart table's selection.
	 */
	@Override
	public void mouseReleased(MouseEvent e)
	{
		/**
		 * Here we have the notion that the chart panel and the grid panel
		 * needs to be synchronized
		 */
		if (e.getSource().getClass().getName().equals("javax.swing.table.JTableHeader"))
		{
			saveColumnView();
		}
		else
		{
			parent.getChartTable().clearSelection();
		}
	}
	@Override
	public void mouseMoved(MouseEvent e)
	{
		// Shows a hand cursor over navigable column types. A pointer outside any column gives
		// index -1, whose lookup throws, and that exception is swallowed.
		if(SPVFrame.isNavModeEnabled(e))
		{
			try
			{
				Point p = e.getPoint();
				int col = convertColumnIndexToModel(columnAtPoint(p));
				int type = TaskUsageGridColumnData.getType(col);
				if(SPVDefaultColumnData.isColumnTypeNavigable(type))
					SPVFrame.setHandCursor();
				else
					SPVFrame.setDefaultCursor(true);
			}
			catch (Exception err)
			{
				// Don't bother the user
			}
		}
	}
	
	@Override
	public void mouseDragged(MouseEvent e)
	{
		//Do nothing
	}
	/**
	 * Handles Edit -> Copy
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
         
        // The selection must be one rectangle of consecutive rows and columns. Rows {2, 3, 5} fail
        // because the count 3 does not match the span 5 − 2 + 1 = 4. An empty selection is also
        // rejected.
        if (rowsselected.length == 0 || colsselected.length == 0 || !((numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0] && numrows == rowsselected.length) && 
        	  (numcols - 1 == colsselected[colsselected.length - 1] - colsselected[0] && numcols == colsselected.length)))
        {
            OutMan.reportToUser(20, "MSG_INVALID_COPY_SELECTION");
            return;
        }
        
        for (int i = 0; i < numrows; i++)
        {
            for (int j = 0; j < numcols; j++)
            {
            	// View column positions are converted to model indexes before reading values.
            	Object s = tableModel.getValueAt(rowsselected[i], convertColumnIndexToModel(colsselected[j]));
				
            	int col = convertColumnIndexToModel(colsselected[j]);
            	if(TaskUsageGridColumnData.TASK_NAME == col)
				{
            		// Task names get four spaces per outline level above the first, so level 3
            		// adds eight. The cast expects the outline level column to hold an Integer.
            		Integer o = (Integer)tableModel.getValueAt(rowsselected[i], TaskUsageGridColumnData.OUTLINE_LEVEL);
            		int level = 0;
            		
            		if(o != null)
            			level = o;
            			            		
    				for(int x = 1; x < level; x++)
    				{
    					sbf.append("    ");
    				}

				}
            	
                // Null values and Date values both leave the cell empty; anything else is appended
                // through its string form.
                if (s == null)
                {
                    sbf.append("");                    
                }
                else if(!(s instanceof Date))
                    sbf.append(s);    
                // Cells are tab-separated, and each row ends with a newline.
                if (j < numcols - 1)
                {
                	sbf.append("\t");                    
                }
            }
            sbf.append("\n");
        }
        
        StringSelection stsel = new StringSelection(sbf.toString());
        // The selection object also serves as its own clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
	}
	
	public void taskCollapsed()
	{
		parent.taskCollapsed();
	}
	
	@Override
	public void setActiveTask(int tpos)
	{
		tableModel.setActiveTask(tpos);
	}
	
	@Override
	public void setActiveTask(Object taskOrAssignment)
	{
		tableModel.setActiveTask(taskOrAssignment);
	}
	
	@Override
	public int activeTaskIndex()
	{
		return tableModel.activeTaskIndex();
	}
	
	@Override
	public SteelJTask activeTask()
	{
		return tableModel.activeTask();
	}
	
	@Override
	public SteelJTask nextActiveTask()
	{
		// After the model moves the active task, the selection follows only when its row is
		// visible, since -1 means no visible row.
		SteelJTask task = tableModel.nextActiveTask();
		int row = tableModel.getVisibleRowFromModelRow(tableModel.getActiveRow());
		
		if(row > -1)
			changeSelection(row, TaskUsageGridColumnData.TASK_NAME, false, false);
		
		return task;
	}
	
	@Override
	public SteelJTask prevActiveTask()
	{
		SteelJTask task = tableModel.prevActiveTask();
		int row = tableModel.getVisibleRowFromModelRow(tableModel.getActiveRow());
		
		if(row > -1)
			changeSelection(row, TaskUsageGridColumnData.TASK_NAME, false, false);
		
		return task;
	}
	
	@Override
	public boolean isActiveTaskViewVisible()
	{
		// Always reports the view as visible.
		return true;
	}

	@Override
	public void keyPressed(KeyEvent e)
	{
		int keyCode = e.getKeyCode();
		char keyChar = e.getKeyChar();
		
		// Keyboard +/- expands or collapses the selected task
		boolean expandCollapse = false;
		// The key character, not the key code, is tested, so + and - count however they were
		// typed.
		if(keyChar == '+' || keyChar == '-')
		{
			expandCollapse = true;			
		}

		// Enter navigates like a left click, while + or - toggles only on a task row when the task
		// name column is selected, and both need nav mode.
		if(SPVFrame.isNavModeEnabled() && (keyCode == KeyEvent.VK_ENTER || expandCollapse))
		{
			int row = getSelectedRow();
			int col = getSelectedColumn();
			int colIndex = convertColumnIndexToModel(col);
			
			Object taskOrAssignment = tableModel.getObjectFromVisibleRow(row);

			if(expandCollapse)
			{
				if(colIndex == TaskUsageGridColumnData.TASK_NAME && taskOrAssignment instanceof SteelJTask)
				{
					expandCollapse(row);					
				}				
			}
			else
			{
				navHit(colIndex, taskOrAssignment, row);
			}
			
			// Consuming the event keeps JTable's own Enter binding from also moving the selection.
			e.consume();
		}
	}
	@Override
	public void keyReleased(KeyEvent e)
	{
	}
	@Override
	public void keyTyped(KeyEvent e)
	{
	}
}
