package com.brabeza.spv.gui.taskusage;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.HasActiveTask;
import com.brabeza.spv.gui.SPVDefaultColumnData;
import com.brabeza.spv.gui.datedetail.DateDetailView;
import com.brabeza.spv.gui.taskdetail.TaskDetailViewInfo;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.prf.Preferences;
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
 An extension of the Grid for displaying TaskUsage values
*/
public class TaskUsageGrid extends JTable implements MouseListener, MouseMotionListener, HasActiveTask, KeyListener
{
	/** The table's model */
	TaskUsageGridTableModel tableModel;
	TaskUsageView parent = null;
	/**
	 * Pixels per indent level. The renderer's border and the expand-icon hit test in mouseClicked
	 * both use it.
	 */
	public static final int PIXELS_TO_INDENT = 15;

	/** Constructor */
	public TaskUsageGrid(TaskUsageView view)
	{
		parent = view;
		initializeTable();
	}

	/** Save the Columns current view information */
	private void saveColumnView()
	{
		TableColumnModel columnModel = getColumnModel();
		TableColumn column;
		ArrayList<Integer> columnsDisplayed = new ArrayList<Integer>();
		ArrayList<Integer> columnWidths = new ArrayList<Integer>();
		int count = getColumnCount();

		for( int index = 0; index < count; index++ )
		{
			column = columnModel.getColumn(index);
			columnsDisplayed.add(this.convertColumnIndexToModel(index));
			columnWidths.add(column.getWidth());
		}
		Preferences.taskUsageColumnsDisplayed().setValue(columnsDisplayed);
		Preferences.taskUsageColumnWidths().setValue(columnWidths);
	}



	/**
	 * Initialize the table.
	 */
	public void initializeTable()
	{
		tableModel = new TaskUsageGridTableModel(this);

		// Columns come from the saved preferences, not from the model.
		setAutoCreateColumnsFromModel(false);
		setModel(tableModel);

		setRowHeight(19);
		setGridColor(SPVUtils.COLOR_TABLE_GRIDLINES);
		// Auto-resize is off so the saved widths are kept.
		setAutoResizeMode(AUTO_RESIZE_OFF);
		setCellSelectionEnabled(true);
		setColumnSelectionAllowed(true);
		setRowSelectionAllowed(true);
		TaskUsageGridCellRenderer cellRenderer = new TaskUsageGridCellRenderer(tableModel);

		try
		{
			ArrayList<Integer> columnsDisplayed =
				Preferences.taskUsageColumnsDisplayed().getValue();
			ArrayList<Integer> columnWidths =
				Preferences.taskUsageColumnWidths().getValue();
			String columnName;
			TableColumn column;

			// columnWidths needs at least as many entries as columnsDisplayed. Any exception stops
			// adding columns, and the columns already added stay.
			for (int index = 0; index < columnsDisplayed.size(); index++)
			{
				int displayedColumn = columnsDisplayed.get(index);
				int columnWidth = columnWidths.get(index);

				// Each stored model index must be valid in COLUMN_NAMES.
				columnName = TaskUsageGridColumnData.COLUMN_NAMES[displayedColumn];
				column = new TableColumn(displayedColumn, columnWidth, cellRenderer, null);
                column.setHeaderRenderer(SPVFrame.spvFrame.createDefaultRenderer());
				column.setHeaderValue(columnName);
				// The name doubles as the identifier, because mouseClicked looks columns up with
				// getColumn(name).
				column.setIdentifier(columnName);
				addColumn(column);
			}
		}
		catch(Exception exception)
		{
			String message = "com.brabeza.spv.gui.taskusage.TaskUsageGrid.initializeTable(): " + exception.getMessage();
			OutMan.log(message, Level.SEVERE);
		}

		JTableHeader taskUsageSheetTableHeader = getTableHeader();

		taskUsageSheetTableHeader.addMouseMotionListener(this);
		taskUsageSheetTableHeader.addMouseListener(this);
		getTableHeader().setReorderingAllowed(false);
		//add table listener
		addMouseListener(this);
		addMouseMotionListener(this);
		addKeyListener(this);
	}

	/**
	* Mouse listener method for grid cell click
	*/
	public void mouseClicked(MouseEvent e)
	{
		if (e.getSource() != this) return;
		Point pointClicked = e.getPoint();
		int columnClicked = convertColumnIndexToModel(this.columnAtPoint(pointClicked));
		int rowClicked = this.rowAtPoint(pointClicked);
		Object obFromVisibleRow = tableModel.getObjectFromVisibleRow(rowClicked);

		//Toggle expanded state for collapsed Tasks when clicking on their expand icon
		if (columnClicked == 1)
		{
			if (obFromVisibleRow instanceof SteelJTask)
			{
				int xOfTaskNameCol = 0;
				// Sums the widths of the columns left of the Task Name column to get its x offset.
				for (int nCol = 0; nCol < this.getColumnCount(); nCol++)
				{
					String identifier = ((SPVDefaultColumnData) tableModel.getColumnAt(convertColumnIndexToModel(nCol))).m_title;
					if (TaskUsageGridColumnData.COLUMN_NAMES[1].compareTo(identifier) == 0) {break;}
					else xOfTaskNameCol += this.getColumn(identifier).getWidth();
				}

				if (null == this.getColumn(TaskUsageGridColumnData.COLUMN_NAMES[1])) return;
				// For example, indent level 2 puts the icon 4 + 2 * 15 = 34 px into the column.
				// The hit zone excludes both ends and the icon's last 3 px.
				int offset = 4 + tableModel.getIndentLevel(rowClicked) * PIXELS_TO_INDENT;
				int xOfIcon = xOfTaskNameCol + offset;
				int iconWidth = TaskUsageGridCellRenderer.collapsedIcon.getIconWidth();

				if (pointClicked.x > xOfIcon && pointClicked.x < xOfIcon + iconWidth - 3)
				{
					try{ expandCollapse(rowClicked);}
					catch(ClassCastException ex){OutMan.severe(ex.getMessage());}
					// Returns so that a toggle click does not also navigate.
					return;
				}
			}
		}

		if (SPVFrame.isNavModeEnabled(e))
		{
			if (e.getButton() == 1) //LEFT MOUSE BUTTON
			{
				navHit(columnClicked, obFromVisibleRow, rowClicked);
			}
		}
	}

	/**
	 * Both callers pass a model index. The time column's cell value is cast to Date, so it must
	 * hold one.
	 */
	private void navHit(final int columnClicked, Object obFromVisibleRow, final int rowClicked)
	{
		//Navigate to other views as applicable.
		switch (TaskUsageGridColumnData.getType(columnClicked))
		{
			case 1: //Task
				if (obFromVisibleRow instanceof SteelJTask)
				{
					this.setActiveTask(obFromVisibleRow);

					SPVFrame.navigate(5, new TaskDetailViewInfo(this, activeTaskIndex()));
				}
				else if (obFromVisibleRow instanceof SteelJResourceAssignment)
				{
					SteelJResourceAssignment resAssignment = (SteelJResourceAssignment) obFromVisibleRow;

					SPVFrame.navigate(2, resAssignment.getResource());
				}
				break;

			case 2: //Time
				Date date = (Date) tableModel.getValueAt(rowClicked, columnClicked);
				SPVFrame.navigate(6, new DateDetailView.DateAndTimeFrame(date, DateDetailView.TimeFrames.DAY));
				break;
		}
	}

	/**
	 * After the toggle, the same visible row is reselected in column 1 and made active, and
	 * listeners are told of the change.
	 */
	private void expandCollapse(final int rowClicked)
	{
		try
		{
			Object obj = tableModel.getObjectFromVisibleRow(rowClicked);
			if (obj instanceof SteelJTask)
			{
				SteelJTask task = (SteelJTask) obj;
				tableModel.expandCollapseTask(task.getUniqueId());
				changeSelection(rowClicked, 1, false, false);

				tableModel.setActiveTask(tableModel.getObjectFromVisibleRow(rowClicked));
				SPVFrame.notifyActiveTaskChangeListeners(this);

				this.revalidate();
				repaint();
			}
		}
		catch (ClassCastException ex)
		{
			// mouseClicked catches this and logs it.
			throw ex;
		}
	}

	public void mouseEntered(MouseEvent e)
	{
		//empty
	}

    public void mouseExited(MouseEvent e)
    {
        // Default to handle in case action skipped mouseMove
        SPVFrame.setDefaultCursor(true);
    }

	public void mousePressed(MouseEvent e)
	{
		//empty
	}

	/**
	 * A release on the header may end a column resize, so the widths are saved. A release in the
	 * grid clears the chart table's selection.
	 */
	public void mouseReleased(MouseEvent e)
	{
		/* The column widths could have been changed, so we need to get them and save them */
		String currEvent = e.getSource().getClass().getName();
		// Exact class-name match, so a subclass of JTableHeader would not be recognised.
		if (currEvent.equals("javax.swing.table.JTableHeader"))
		{
			saveColumnView();
		}
		else
		{
			parent.getChartTable().clearSelection();
		}
	}

    public void mouseMoved(MouseEvent e)
    {
        if (SPVFrame.isNavModeEnabled(e))
        {
            try
            {
                Point pointMovedTo = e.getPoint();
                // The column type lookup needs the model index.
                int column = convertColumnIndexToModel(this.columnAtPoint(pointMovedTo));
                boolean isNavigable = SPVDefaultColumnData.isColumnTypeNavigable(TaskUsageGridColumnData.getType(column));
                if (isNavigable)
                {
                    SPVFrame.setHandCursor();
                }
                else
                {
                    SPVFrame.setDefaultCursor(true);
                }
            }
            catch(Exception ex)
            {
                // ignored, the cursor stays as it is
            }
        }
    }

	public void mouseDragged(MouseEvent e)
	{
		//empty
	}

	/**
 	* Stores the selected cells into the clipboard.
 	*/
	public void copyActionPerformed()
	{
		StringBuffer sbf = new StringBuffer();
		// Check to ensure we have selected only a contiguous block of
		// cells
		int numcols = this.getSelectedColumnCount();
		int numrows = this.getSelectedRowCount();
		int[] rowsselected = this.getSelectedRows();
		int[] colsselected = this.getSelectedColumns();

		// Accepts only a rectangle. For example, rows 2, 3, 4 give a count of 3 with a span of 2,
		// which passes. Rows 2 and 4 give a count of 2 with a span of 2, which fails.
		if (rowsselected.length == 0 || colsselected.length == 0 || !((numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0] &&
			numrows == rowsselected.length && (numcols - 1 ==
															   colsselected[colsselected.length - 1] -
															   colsselected[0] && numcols == colsselected.length))))
		{
			OutMan.reportToUser(20, "MSG_INVALID_COPY_SELECTION");

			return;
		}

		for (int i = 0; i < numrows; i++)
		{
			for (int j = 0; j < numcols; j++)
			{
				Object ob = tableModel.getValueAt(rowsselected[i],
					convertColumnIndexToModel(colsselected[j]));

				//If Task Name (Grid TaskName is in column 1).
				if (1 == convertColumnIndexToModel(colsselected[j]))
				{
					// Model column 7 holds the indent level as an Integer.
					Integer iLevel = (Integer) tableModel.getValueAt(rowsselected[i], 7);
					int level = 0;

					if (iLevel != null)
					{
						level = iLevel.intValue();
					}

					//Indent with four spaces according to the indent Level.
					for (int levels = 1; levels < level; levels++)
					{
						sbf.append("    ");
					}
				}
				if(ob == null)
				{
					sbf.append("");
				}
				else if(! (ob instanceof Date)) //Dates are not copied.
				{
					sbf.append(ob);
				}
				if (j < numcols - 1)
				{
					sbf.append("\t");
				}
			}
			sbf.append("\n");
		}
		StringSelection stsel = new StringSelection(sbf.toString());

		// The selection serves as its own clipboard owner.
		Toolkit.getDefaultToolkit().getSystemClipboard().
			setContents(stsel, stsel);
	}

	public void taskCollapsed()
	{
		parent.taskCollapsed();
	}

	/**
	* Set the Task represented by this Index as the activeTask. The Active Task is always the
	* selected one and is what drives the TaskProperiesView Singleton
	*/
	public void setActiveTask(int taskIndex)
	{
		tableModel.setActiveTask(taskIndex);
	}

	/**
	* this method takes a Task or ResourceAssignment in the Grid
	* and sets the active task.
	*
	* If the selected object is a ResourcAssignment, the Task
	* that it is associated with becomes active, not the ResourceAssignment. The
	* ActiveTask is always a Task and is what drives the TaskProperiesView Singleton
	*/
	public void setActiveTask(Object ob)
	{
		tableModel.setActiveTask(ob);
	}

	/**
	* Get the index to the task that is selected. The selected task is what drives value displayed
	* by the TaskProperiesView Singleton.
	*/
	public int activeTaskIndex()
	{
		return tableModel.activeTaskIndex();
	}

	/**
	* Get the Task that is getting it's properties displayed by the TaskProperiesView Singleton.
	*/
	public SteelJTask activeTask()
	{
		return tableModel.activeTask();
	}

	/**
	 * Sets the Active Task to the Task below the current one. If no Task is selected, then the Task activeTask
	 * is not modified.
	 * Notice that if ResourceAssignment is active it's parent is set to be active.
	 * @return SteelJTask The Task that has become active
	 */
	public SteelJTask nextActiveTask()
	{
		// Selection only moves when the active row is visible, which getVisibleRowFromModelRow
		// shows by returning more than -1.
		SteelJTask task = tableModel.nextActiveTask();
		int visibleRow = tableModel.getVisibleRowFromModelRow(tableModel.getActiveRow());
		if (visibleRow > -1)
		{
			changeSelection(visibleRow, 1, false, false);
		}

		return task;
	}

	/**
	 * Sets the Active Task to the Task above the current one. If no Task is selected, then the Task activeTask
	 * is not modified.
	 * Notice that if ResourceAssignment is active it's parent is set to be active.
	 * @return SteelJTask The Task that has become active
	 */
	public SteelJTask prevActiveTask()
	{
		SteelJTask task = tableModel.prevActiveTask();
		int visibleRow = tableModel.getVisibleRowFromModelRow(tableModel.getActiveRow());
		if (visibleRow > -1)
		{
			changeSelection(visibleRow, 1, false, false);
		}

		return task;
	}

	public boolean isActiveTaskViewVisible()
	{
		return true;
	}

	@Override
	public void keyPressed(KeyEvent e)
	{
		int keyCode = e.getKeyCode();
		char keyChar = e.getKeyChar();
		boolean expandCollapseKey = keyChar == '+' || keyChar == '-';

		// Consumed so that JTable's own Enter handling, which moves the selection down, does not
		// run as well.
		if (SPVFrame.isNavModeEnabled() && (keyCode == KeyEvent.VK_ENTER || expandCollapseKey))
		{
			int row = this.getSelectedRow();
			int col = this.getSelectedColumn();
			int modelColumnClicked = convertColumnIndexToModel(col);
			Object obFromVisibleRow = tableModel.getObjectFromVisibleRow(row);

			if (expandCollapseKey)
			{
				if (modelColumnClicked == 1 && obFromVisibleRow instanceof SteelJTask)
				{
					expandCollapse(row);
				}
			}
			else
			{
				navHit(modelColumnClicked, obFromVisibleRow, row);
			}

			e.consume();
		}
	}

	@Override
	public void keyReleased(KeyEvent e)
	{
		//empty
	}

	@Override
	public void keyTyped(KeyEvent e)
	{
		//empty
	}
}
