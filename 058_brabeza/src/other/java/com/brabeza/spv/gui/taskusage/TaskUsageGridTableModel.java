package com.brabeza.spv.gui.taskusage;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.TaskTree;
import com.brabeza.spv.gui.HasActiveTask;
import com.brabeza.spv.gui.SPVDefaultColumnData;
import com.brabeza.spv.io.OutMan;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

import java.util.LinkedList;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

/**
 * The TaskUsageTableModel is the model class for the TaskUsageView
 * This model gets data in a different format from SteelJ with it's
 * customized tasksAndAssignments Vector
 * The majority of meaningful data from tasks
 * and resourceAssignments is inserted into the vector to allow tasks
 * and assignments to be listed sequentially
 */

public class TaskUsageGridTableModel extends AbstractTableModel implements HasActiveTask {
	/**
	 * All state is static, so every instance shares one tree, one row set and one active task;
	 * constructing another model replaces gridTable and the column list for all of them.
	 */
	private static TaskTree taskTree = null;		// task hierarchy representing Outline structure
	private static boolean isDirty = false;					// dirty indicator
	private static boolean[] arrVis = null;			// specifies visibility of tasks
	
	/**
	 * Holds SteelJTask and SteelJResourceAssignment objects. A model row is a position here, and
	 * each task is directly followed by its non-null assignments.
	 */
	private static Vector vTasksAndAssignments = new Vector();								// holds tasks and resAssignments in order (for display)
	private static Vector<TaskUsageGridColumnData> allColumns = new Vector<>();				// holds column info
	private static TaskUsageGrid gridTable = null;									// gui holding this model
	private static int activeTaskIndex = -1;				// the task index of the active task
	
	// flags for expand/collapse button display
	public static final int COLLAPSED = 0;
	public static final int EXPANDED = 1;
	public static final int NOT_A_TASK = 2;
	public static final int MILESTONE = 3;

	// array holding visible rows in model, maps visible row number in gui to row index in model
	private static int[] arrVisibleRows;

	public TaskUsageGridTableModel(TaskUsageGrid gridTable) {
		this.gridTable = gridTable;
		loadAllColumns();
	}

	/**
	 * Rebuilds the data of this model from the loaded file
	 * @param mpp
	 */
	public void retrieveData(SteelJFile mpp, Vector filter) {
		// create a new taskTree based on the mpp file
		initializeTaskTree();
	}

	/**
	 * Initializes the column definitions
	 */
	private void loadAllColumns() {
		// initialize columns
		this.allColumns = new Vector<>(TaskUsageGridColumnData.MAX_COLUMN_INDEX);
		int colWidth;
		int colAlignment;
       	for (int index = 0; index < TaskUsageGridColumnData.MAX_COLUMN_INDEX; index++) {
			// get defaults
			colWidth = 60;
			colAlignment = SwingConstants.RIGHT;
			
			// override defaults based on specific column
			switch (index) {
				case TaskUsageGridColumnData.TASK_ID:
					colWidth = 25;

					break;
				case TaskUsageGridColumnData.TASK_NAME:
					colWidth = 180;
					colAlignment = SwingConstants.LEFT;

					break;
			}
        
			// scale if high res monitor
			if (SPVUtils.osDetector() == 1) {
				// scaleDimension gives the scaled width, truncated by the int cast. Scaling happens
				// only when osDetector returns 1.
				colWidth = (int) SPVUtils.scaleDimension(colWidth);
			}
			
			// add a new TaskUsageGridColumnData with column info
       		this.allColumns.add(new TaskUsageGridColumnData(TaskUsageGridColumnData.COLUMN_NAMES[index], colWidth, colAlignment, index));
       	}
	}

	/**
	 * Build the taskTree, a tree of tasks from their outline structure
	 */
	private void initializeTaskTree() {
		// create the task hierarchy
		this.taskTree = new TaskTree(true);

		// build the vector
		this.vTasksAndAssignments.removeAllElements();
		this.activeTaskIndex = -1;

		// Rows come from the frame's current file, not from a parameter. On an empty list the
		// method returns with the vector cleared and no visible rows.
		LinkedList<SteelJTask> listTasks = SPVFrame.getSteeljFile().getAllNonBlankTasks();
		if (listTasks.size() < 1) {
			this.arrVis = new boolean[0];
			this.arrVisibleRows = new int[0];
			this.isDirty = false;
			return;
		}

		for (SteelJTask task : listTasks) {
			Integer id = (Integer)task.get(0);
			// Tasks with id 0 go into neither the tree nor the vector. A null id throws
			// NullPointerException on unboxing.
			if (id == 0) continue;

			// add to hierarchy
			this.taskTree.add(task);

			// add the task followed by its resource assignments
			this.vTasksAndAssignments.add(task);
			LinkedList<SteelJResourceAssignment> listAssignments = task.getResourceAssignments();
			if (null != listAssignments) {
				for (SteelJResourceAssignment resAssignment : listAssignments) {
					if (null != resAssignment) {
						this.vTasksAndAssignments.add(resAssignment);
					}
				}
			}
		}

		// expand all initially
		this.taskTree.expandAll();
		// expandAll runs before getVisArray, so every row starts visible. isDirty makes the next
		// getRowCount or getValueAt rebuild arrVisibleRows.
		this.arrVis = this.taskTree.getVisArray();
		this.isDirty = true;
	}

	/**
	 * Rebuilds the array of visible rows
	 */
	public void updateRowCount() {
		this.arrVis = this.taskTree.getVisArray();

		// update array of visible rows
		int[] temp = new int[this.arrVis.length];
		int j = 0;

		for (int row = 0; row < this.arrVis.length; row++) {
			if (this.arrVis[row] == true) {
				temp[j++] = row;
			}
		}
		
		// create an array of visible rows
		int visibleRowCount = j;
		this.arrVisibleRows = new int[visibleRowCount];
		System.arraycopy(temp, 0, this.arrVisibleRows, 0, this.arrVisibleRows.length);
		this.isDirty = false;
	}

	/**
	 * @return count of rows in model
	 */	
	public int getRowCount() {
		// update visible rows if isDirty
		if (this.isDirty) updateRowCount();
		
		// if no data return 0
		if (null == this.arrVisibleRows) return 0;
		
		// otherwise return length of visible array
		return this.arrVisibleRows.length;
	}

	/**
	 * @return count of columns in model
	 */	
	public int getColumnCount() {
		return this.allColumns.size();
	}
	
	/**
	 * @return the column at the given column index
	 */
	public SPVDefaultColumnData getColumnAt(int column) {
		return this.allColumns.elementAt(column);
	}
	
	/**
	 * @return the value at a given row/column index
	 */	
	public Object getValueAt(int row, int column) {
		// Rebuilds lazily before translating. A visible row out of range yields an empty string
		// instead of throwing.
		if (isDirty == true) updateRowCount();

		// handle requests for rows < 0 or > maximum
		if (row < 0 || row >= this.arrVisibleRows.length)
			return "";

		return getModelValueAt(this.arrVisibleRows[row], column); 
	}
	
	/**
	 * returns the value at a given row/column index NOT TRANSLATED for hidden tasks
	 * @param row
	 * @param column
	 * @return
	 */
	private Object getModelValueAt(int row, int column) {
		// handle requests for rows < 0 or > maximum
    	if (row < 0 || row >= this.arrVis.length)
			return "";

		// The bound above is checked against arrVis, but the element is read from the vector.
		Object ob = vTasksAndAssignments.elementAt(row);

		// check for Task
		if (ob instanceof SteelJTask) {
			SteelJTask task = (SteelJTask)ob;
			switch (column) {
				case TaskUsageGridColumnData.TASK_ID:
					return task.get(0);
				case TaskUsageGridColumnData.TASK_NAME:
					return task.get(1);
				case TaskUsageGridColumnData.WORK:
					return task.get(183);
				case TaskUsageGridColumnData.DURATION:
					return task.get(4);
				case TaskUsageGridColumnData.START_DATE:
					return task.get(2);
				case TaskUsageGridColumnData.FINISH_DATE:
					return task.get(3);
				case TaskUsageGridColumnData.OUTLINE_NUM:
					return task.get(10);
				case TaskUsageGridColumnData.OUTLINE_LEVEL:
					return task.get(8);
				case TaskUsageGridColumnData.SUMMARY:
					return task.get(7);
			}
		}
		else if (ob instanceof SteelJResourceAssignment) {
			SteelJResourceAssignment resAssignment = (SteelJResourceAssignment)ob;
			switch (column) {		
				case TaskUsageGridColumnData.TASK_ID:
					// since no id is available from resAssignments, return blank
					return "";
				case TaskUsageGridColumnData.TASK_NAME:
					return resAssignment.getResource().getName();
				case TaskUsageGridColumnData.WORK:
					return resAssignment.getWork();
				case TaskUsageGridColumnData.DURATION:
					// since no duration is available from resAssignment, return blank
					return "";
				case TaskUsageGridColumnData.START_DATE:
					return resAssignment.getStart();
				case TaskUsageGridColumnData.FINISH_DATE:
					return resAssignment.getFinish();
				case TaskUsageGridColumnData.OUTLINE_NUM:
					// since no outline number is available from resAssignment, return blank
					return "";
				case TaskUsageGridColumnData.OUTLINE_LEVEL:
					// use the assigned task's outline level +1
					Integer level = (Integer)resAssignment.getTask().get(8);
					// A null outline level counts as 0, so an assignment always sits one level
					// below its task, for example task level 2 gives 3.
					if(level == null) level = 0;
					return (level + 1);
				case TaskUsageGridColumnData.SUMMARY:
					// an assignment is never a summary
					return false;
			}
		}
		
		// Reached for a column outside 0 to 8, or for an object that is neither a task nor an
		// assignment.
		return "";
	}
	
	/**
	 * Expands/collapses the task with the passed id
	 * @param id
	 */
	public void expandCollapseTask(Integer id) {
		// A null id is ignored. Otherwise rows are rebuilt right away, so the grid's taskCollapsed
		// sees the new row count.
		if (id != null) {
			this.taskTree.expandCollapse(id);
			this.isDirty = true;
			this.updateRowCount();
			this.gridTable.taskCollapsed();
		}
	}

	/**
	 * @param row
	 * @return the expand/collapse state of the object at the given visible row
	 */
	public int getTaskExpandedState(int row) {
		// get the task at the given index
		Object ob = vTasksAndAssignments.elementAt(arrVisibleRows[row]);
		
		// if this is a task and there are associated assignments
		if (ob instanceof SteelJTask) {
			SteelJTask task = (SteelJTask)ob;

			// get list of resource assignments
			LinkedList list = task.getResourceAssignments();

			// boolean indicating if this task is a summary task
			Boolean summary = (Boolean)task.get(7);
			// A null Summary value throws NullPointerException on unboxing. A non-summary task
			// without assignments is reported as MILESTONE, whatever its other fields hold.
			if(summary == true || (null != list && list.size() > 0)) {
				// if the Summary field is true or there are resource assignments
				return this.taskTree.isExpanded(task.getUniqueId()) ? EXPANDED : COLLAPSED;
			}
			else {
				// if summary field is false and no resource assignments
				return MILESTONE;
			}
		}
		// Assignment rows have no expand/collapse state.
		return NOT_A_TASK;
	}
	
	/**
	 * row is a visible row. There is no range check, so an out-of-range row throws.
	 */
	public Object getObjectFromVisibleRow(int row) {
		return vTasksAndAssignments.elementAt(arrVisibleRows[row]);
	}

	/**
	 * Linear scan. Returns -1 when the model row is hidden or does not exist.
	 */
	public int getVisibleRowFromModelRow(int modelRow) {
		int visibleRow = -1;
		
		// traverse all visible rows
		for (int index = 0; index < arrVisibleRows.length; index++) {
			// if modelRow = the current index
			if (arrVisibleRows[index] == modelRow) return index;
		}
		
		return visibleRow;
	}
	
	/**
	 * @return True if the modelRow is visible
	 */
	public boolean isModelRowVisible(int modelRow) {
		// Out-of-range model rows count as hidden, which lets the next/previous loops test any
		// index.
		return (modelRow >= 0 && modelRow < arrVis.length && arrVis[modelRow] == true);
	}
	
	/**
	 * Returns the outline level of the task contained at the row index
	 * @param row
	 * @return
	 */
	public int getIndentLevel(int row) {
		// get the Object at the row index
		int realRow = arrVisibleRows[row];
		Object ob = vTasksAndAssignments.elementAt(realRow);
		
		if (ob instanceof SteelJTask) {
			SteelJTask task = (SteelJTask)ob;

			// get the outline level of the task
			Integer level = (Integer)task.get(8);

			if(null == level) level = 0;
			return level;
		}
		else if (ob instanceof SteelJResourceAssignment) {
			SteelJResourceAssignment resAssignment = (SteelJResourceAssignment)ob;
			
			// get the outline level of the assigned task +1
			Integer level = (Integer) resAssignment.getTask().get(8);
			if (level == null) level = 0;
			return level + 1;
		}
		
		// return 0 in case of failure
		return 0;
	}
	
	/**
	 * @return Vector containing tasks and assignments
	 */
	public static Vector getTasksAndAssignments() {
		return vTasksAndAssignments;
	}
	
	/**
	 * @return an object from vTasksandAssignments at a given index
	 */
	public static Object getTasksAndAssignment(int index) {
		return vTasksAndAssignments.get(index);
	}
	
	/**
	 * @return array of visible rows with array index = visible row #, value = model row #
	 */
	public static int[] getVisibleRowsArray() {
		return arrVisibleRows;
	}

	/**
	 * Sets the active task to the given task
	 */
	public void setActiveTask(Object ob) {
		if (ob instanceof SteelJTask) {
			SteelJTask task = (SteelJTask)ob;
			// activeTaskIndex holds a model row (a vector index), not a visible row. indexOf
			// returns the first match by equals.
			int index = vTasksAndAssignments.indexOf(task);
			if (index > -1) {
				activeTaskIndex = index;
			}
			else OutMan.info("Invalid Task passed in to setActiveTask");
		}
	}
	
	/**
	 * Sets the active task to the given model row
	 */
	public void setActiveTask(int modelRow) {
		// The upper bound is the number of model rows in the vector.
		if (modelRow > -1 && modelRow < vTasksAndAssignments.size()) {
			activeTaskIndex = modelRow;
		}
	}
	
	/**
	 * @return the index of the active task
	 */
	public int activeTaskIndex() {
		return activeTaskIndex;
	}	

	/**
	 * Returns the current activeTask, or null if none is set
	 */	
	public SteelJTask activeTask() {
		// Returns null when no task is active or when the stored row holds an assignment; the
		// assignment case is also logged.
		if (activeTaskIndex > -1) {
			Object ob = vTasksAndAssignments.elementAt(activeTaskIndex);
			if (ob instanceof SteelJTask) {
				return (SteelJTask)ob;
			}
			else OutMan.info("Invalid Active Task set in activeTask()");
		}
		
		return null;
	}
	
	/**
	 * Moves to the next visible task and makes it the active task
	 */
	public SteelJTask nextActiveTask() {
		// if we have not yet reached the end of the task list
		if (activeTaskIndex < vTasksAndAssignments.size() -1) {
			// Steps forward past assignments and hidden rows. The task found becomes active;
			// otherwise the index is unchanged.
			int tempActiveTaskIndex = activeTaskIndex;

			// create the object
			Object ob = null;

			// advance until an object is found that is both a task and visible
			do {
				ob = vTasksAndAssignments.elementAt(++tempActiveTaskIndex);
			} while (tempActiveTaskIndex < vTasksAndAssignments.size() - 1 &&
					(!(ob instanceof SteelJTask) || !isModelRowVisible(tempActiveTaskIndex)));

			// if we found a task and a visible row
			if (ob instanceof SteelJTask && isModelRowVisible(tempActiveTaskIndex)) {
				activeTaskIndex = tempActiveTaskIndex;
				setActiveTask(activeTaskIndex);
			}
		}

		// With no move, this returns the current active task, or null if none is set.
		return activeTask();
	}
	
	/**
	 * Moves to the previous visible task and makes it the active task
	 */
	public SteelJTask prevActiveTask() {
		// if we have not yet reached the start of the task list
		if (activeTaskIndex > 0) {
			// Steps back past assignments and hidden rows. It does not go below index 0.
			int tempActiveTaskIndex = activeTaskIndex;
			
			// create the object
			Object ob = null;
			
			// step back until an object is found that is both a task and visible
			while(
					(!((ob = vTasksAndAssignments.elementAt(--tempActiveTaskIndex)) instanceof SteelJTask)
					&& tempActiveTaskIndex > 0)
					|| !isModelRowVisible(tempActiveTaskIndex) ) {
			}
			
			// if we found a task and a visible row
			if (ob instanceof SteelJTask) {
				activeTaskIndex = tempActiveTaskIndex;
				setActiveTask(activeTaskIndex);
			}
		}			
		
		return activeTask();
	}
	
	/**
	 * @return modelrow # of active task
	 */
	public int getActiveRow() {
		return activeTaskIndex;
	}

	/**
	 * @return true, the active task is always shown in this view
	 */	
	public boolean isActiveTaskViewVisible() {
		// This view always shows the active task.
		return true;
	}
}
