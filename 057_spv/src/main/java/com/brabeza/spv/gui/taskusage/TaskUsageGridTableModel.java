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

import javax.swing.table.AbstractTableModel;

/**
 * Rows are each non-blank task followed by its resource assignments. Apart from the constant-like
 * fields, all state is static, so every instance shares one row set and one visibility mapping.
 */
public class TaskUsageGridTableModel extends AbstractTableModel implements HasActiveTask 
{

  private static TaskTree taskTree = null;
  private static boolean isDirty = false;
  private static boolean[] arrVis = null;
  /**
   * Model rows in order: each task is directly followed by its non-null assignments. A position in
   * this vector is a model row index.
   */
  private static Vector vTasksAndAssignments = new Vector();
  private static Vector<TaskUsageGridColumnData> allColumns = new Vector<TaskUsageGridColumnData>();
  private static TaskUsageGrid gridTable = null;
  private static int activeTaskIndex = -1;

  //constants denoting expand/collapse state
  public static final int COLLAPSED = 0;
  public static final int EXPANDED = 1;
  public static final int NOT_A_TASK = 2;
  public static final int MILESTONE = 3;

  /**
   * View row i shows model row arrVisibleRows[i]. It stays null until the first rebuild, and
   * getRowCount reports 0 rows until then.
   */
  private static int[] arrVisibleRows; // array for relating viewed rows to model rows

  /**
   * gridTable is static, so the grid built last receives every collapse notification.
   */
  public TaskUsageGridTableModel(TaskUsageGrid table) 
  {
    gridTable = table;
    loadAllColumns();
  }

  /**
   * Rebuilds all rows from SPVFrame's current file and marks the visible-row mapping for rebuild.
   */
  public void retrieveData(SteelJFile steeljFile, Vector vtasks) 
  {
    initializeTaskTree();

  }

  /**
   * Builds the column data for all grid columns.
   */
  private void loadAllColumns() 
  {
    // Nine columns; each index must match COLUMN_NAMES and the column cases in getModelValueAt.
    allColumns = new Vector<TaskUsageGridColumnData>(TaskUsageGridColumnData.MAX_COLUMN_INDEX);
    int width;
    int style;

    for (int i = 0; i < TaskUsageGridColumnData.MAX_COLUMN_INDEX; i++) 
    {
      // Every column starts at width 60 and style 4; only columns 0 and 1 override these.
      width = 60;
      style = 4;
      switch (i) 
      {
        case TaskUsageGridColumnData.TASK_ID:
          width = 25;
          break;
        case TaskUsageGridColumnData.TASK_NAME:
          width = 180;
          style = 2;
          break;
      }

      if (SPVUtils.osDetector() == SPVUtils.OS_UNIX) 
      {
        width = (int) SPVUtils.scaleDimension(width);
      }

      allColumns.add(new TaskUsageGridColumnData(TaskUsageGridColumnData.COLUMN_NAMES[i], width, style, i));
    }
  }

  private void initializeTaskTree() {
    // A fresh tree and a cleared vector mean a reload never appends duplicate rows.
    taskTree = new TaskTree(true);
    vTasksAndAssignments.removeAllElements();
    activeTaskIndex = -1;

    LinkedList tasks = SPVFrame.getSteeljFile().getAllNonBlankTasks();

    if (tasks.size() < 1) 
    {
      arrVis = new boolean[0];
      arrVisibleRows = new int[0];
      isDirty = false;
      return;
    }

    for (SteelJTask task : (LinkedList<SteelJTask>)tasks) 
    {
      // Tasks whose field 0 is 0 are left out of both the tree and the rows.
      if ((Integer) task.get(0) == 0) 
      {
        continue;
      }

      taskTree.add(task);
      vTasksAndAssignments.add(task);
      LinkedList LinkedListassignments = task.getResourceAssignments();
        if (null != LinkedListassignments) 
        {
          for (SteelJResourceAssignment assignment : (LinkedList<SteelJResourceAssignment>)LinkedListassignments) 
          {
            // Skipping nulls keeps every row either a task or an assignment.
            if (null != assignment) 
            {
              vTasksAndAssignments.add(assignment);
            }
          }
        }
    }

    //expand all on first pass
    taskTree.expandAll();

    // The flags are read as one entry per element of vTasksAndAssignments, so the tree and the
    // vector must list rows in the same order.
    arrVis = taskTree.getVisArray();

    isDirty = true; // need to update int array with visibility settings, row count, then we are good to go
  }
  
  /**
   * Collects the indices of the true flags. For example, {true, false, true, true} gives {0, 2,
   * 3}. temp is full length because the count is only known after the loop, and it is then
   * trimmed.
   */
  public void updateRowCount() 
  {
    arrVis = taskTree.getVisArray();
    int[] temp = new int[arrVis.length];

    int ptr = 0;

    for (int i = 0; i < arrVis.length; i++) 
    {
      if (arrVis[i]) 
      {
        temp[ptr++] = i;
      }
    }

    arrVisibleRows = new int[ptr];

    System.arraycopy(temp, 0, arrVisibleRows, 0, arrVisibleRows.length);

    isDirty = false;
  }

  /**
   * Returns the number of rows in the model. A <B>JTable</B> uses this method
   * to determine how many rows it should display. This method should be quick,
   * as it is called frequently during rendering.
   * 
   * @return the number of rows in the model
   * @see #getColumnCount
   */
  public int getRowCount() 
  {
    // The mapping is rebuilt lazily on the first read after a change.
    if (isDirty) 
    {
      updateRowCount();
    }

    if (null == arrVisibleRows) 
    {
      return 0;
    } 
    else 
    {
      return arrVisibleRows.length;
    }
  }

  /**
   * Returns the number of columns in the model. A <B>JTable</B> uses this
   * method to determine how many columns it should create and display by
   * default. This method should be quick, as it is called frequently during
   * rendering.
   * 
   * @return the number of columns in the model
   * @see #getRowCount
   */
  public int getColumnCount() 
  {
    return allColumns.size();
  }

  public SPVDefaultColumnData getColumnAt(int colIndex) 
  {
    return allColumns.elementAt(colIndex);
  }

  /**
   * Returns the value for the cell at <B>columnIndex</B> and <B>rowIndex</B>.
   * 
   * @param row
   *          the row whose value is to be queried
   * @param column
   *          the column whose value is to be queried
   * @return the value Object at the specified cell
   */
  public Object getValueAt(int row, int column) 
  {
    // make sure the visible rows are current before reading them
    if (isDirty) 
    {
      updateRowCount();
    }

    // Out-of-range view rows give an empty string instead of throwing.
    if (row < 0 || row >= arrVisibleRows.length) 
    {
      return "";
    }

    // Translates the view row to a model row before reading.
    return getModelValueAt(arrVisibleRows[row], column);
  }

  private Object getModelValueAt(int row, int column) 
  {
    if (row < 0 || row >= arrVis.length) 
    {
      return "";
    }

    Object modelRowObject = vTasksAndAssignments.elementAt(row);

    if (modelRowObject instanceof SteelJTask) 
    {
      SteelJTask task = (SteelJTask) modelRowObject;

      switch (column) 
      {

        // Case order must follow the column order in COLUMN_NAMES, not the field order.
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

      // Columns outside 0 to 8 give an empty string.
      return "";

    } 
    else if (modelRowObject instanceof SteelJResourceAssignment) 
    {
      SteelJResourceAssignment assn = (SteelJResourceAssignment) modelRowObject;

      // Assignment rows fill only columns 1, 2, 4, 5, 7 and 8; the others are blank.
      switch (column) 
      {

        case TaskUsageGridColumnData.TASK_NAME:
          return assn.getResource().getName();

        case TaskUsageGridColumnData.WORK:
            return assn.getWork();

        case TaskUsageGridColumnData.START_DATE:
            return assn.getStart();

        case TaskUsageGridColumnData.FINISH_DATE:
            return assn.getFinish();

        case TaskUsageGridColumnData.OUTLINE_LEVEL:
          // The parent task's level plus one, with null read as 0. For example, a task level of 2
          // gives 3, matching getIndentLevel.
          Integer level = (Integer) assn.getTask().get(8);
          if (level == null)
          {
            level = 0;
          }

          return level.intValue() + 1;

        case TaskUsageGridColumnData.SUMMARY:
            // Task rows read field 7 here, the same field getTaskExpandedState treats as the
            // summary flag; an assignment always reports false.
            return Boolean.FALSE;
      }

      return "";
    }

    return "";
  }

  /**
   * mouseRow is a model row, and null is ignored. The mapping is rebuilt before the grid is
   * notified, so dependent views redraw with the new row set.
   */
  public void expandCollapseTask(Integer mouseRow) 
  {// mouseRow is the model row
    if (mouseRow != null) 
    {
      taskTree.expandCollapse(mouseRow);
      // need to update the table model
      isDirty = true;
      updateRowCount();
      gridTable.taskCollapsed();
    }

  }

  /**
   * viewRow must lie within the visible mapping. Summary tasks report their expand state. Other
   * tasks with no assignments report MILESTONE; those with assignments report their expand state.
   * Assignment rows report NOT_A_TASK.
   */
  public int getTaskExpandedState(int viewRow) 
  {

    Object modelRowObject = vTasksAndAssignments.elementAt(arrVisibleRows[viewRow]);

    if (modelRowObject instanceof SteelJTask) 
    {

      SteelJTask task = (SteelJTask) modelRowObject;

      LinkedList LinkedListassignments = task.getResourceAssignments();

      boolean isSummary = (Boolean) task.get(7);

      if (isSummary) 
      {
        return taskTree.isExpanded(task.getUniqueId()) ? EXPANDED : COLLAPSED;
      }

      if (LinkedListassignments == null || LinkedListassignments.size() <= 0) 
      {
        return MILESTONE;
      }

      return taskTree.isExpanded(task.getUniqueId()) ? EXPANDED : COLLAPSED;
    }

    return NOT_A_TASK;
  }

  /**
   * Throws ArrayIndexOutOfBoundsException when viewRow is outside the visible mapping.
   */
  public Object getObjectFromVisibleRow(int viewRow) 
  {
    return vTasksAndAssignments.elementAt(arrVisibleRows[viewRow]);
  }

  /**
   * Linear scan; returns -1 when the model row is hidden.
   */
  public int getVisibleRowFromModelRow(int modelRow) 
  {
    for (int i = 0; i < arrVisibleRows.length; i++) 
    {
      if (arrVisibleRows[i] == modelRow) 
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * Bounds-checked, so any index may be probed.
   */
  public boolean isModelRowVisible(int modelRow) 
  {
    return (modelRow >= 0 && modelRow < arrVis.length && arrVis[modelRow]);
  }

  /**
   * A task's level comes from field 8, with null read as 0; assignments sit one level deeper.
   */
  public int getIndentLevel(int viewRow) 
  {
    Object modelRowObject = vTasksAndAssignments.elementAt(arrVisibleRows[viewRow]);

    
    if (modelRowObject instanceof SteelJTask) 
    {
      SteelJTask task = (SteelJTask) modelRowObject;      
      
      Integer integer = (Integer) task.get(8);
      
      if (integer == null)
      {
        integer = 0;
      }
      
      return integer;
    }
    
    if (modelRowObject instanceof SteelJResourceAssignment) 
    {
      SteelJResourceAssignment assn = (SteelJResourceAssignment) modelRowObject;

      Integer integer = (Integer) assn.getTask().get(8);
      
      if (integer == null)
      {
        integer = 0;
      }
      
      // assignments are indented one level below their task
      return integer + 1; 
    }

    return 0;
  }

  /**
   * Returns the shared vector itself, so changes made by callers alter the model rows.
   */
  public static Vector getTasksAndAssignments() 
  {
    return vTasksAndAssignments;
  }

  public static Object getTasksAndAssignment(int index) 
  {
    return vTasksAndAssignments.get(index);
  }

  public static int[] getVisibleRowsArray() 
  {
    return arrVisibleRows;
  }

  /**
   * Stores a model index. An unknown task is logged and leaves the index unchanged; objects that
   * are not tasks are ignored.
   */
  public void setActiveTask(Object o) 
  {
    if (o instanceof SteelJTask) 
    {
      SteelJTask task = (SteelJTask) o;
      
      int i = vTasksAndAssignments.indexOf(task);
      if (i > -1) 
      {
        activeTaskIndex = i;
      } 
      else 
      {
        OutMan.info("Invalid Task passed in to setActiveTask");
      }
    }
    
  }
  
  /**
   * Values outside 0 to getRowCount() - 1 are ignored.
   */
  public void setActiveTask(int i) 
  {
    if (i > -1 && i < vTasksAndAssignments.size()) 
    {
      activeTaskIndex = i;
    }
  }

  public int activeTaskIndex() 
  {
    return activeTaskIndex;
  }

  public boolean isActiveTaskViewVisible() 
  {
    return true;
  }

  /**
   * Returns null when no index is set or when the index points at an assignment.
   */
  public SteelJTask activeTask() 
  {
    if (activeTaskIndex > -1) 
    {
      Object o = vTasksAndAssignments.elementAt(activeTaskIndex);
      if (o instanceof SteelJTask) 
      {
        return (SteelJTask) o;
      } 
      else 
      {
        OutMan.info("Invalid Active Task set in activeTask()");
      }
    }
    
    return null;
  }

  /**
   * Steps forward past assignment rows and hidden rows; the index changes only if the scan stops
   * on a task.
   */
  public SteelJTask nextActiveTask() 
  {
    if (activeTaskIndex < vTasksAndAssignments.size() - 1) 
    {
      Object o;
      int i = activeTaskIndex;
      do 
      {
        o = vTasksAndAssignments.elementAt(++i);
      } 
      while (i < vTasksAndAssignments.size() - 1 && (!(o instanceof SteelJTask) ||
      // skip over any activeTaskIndex values that aren't visible in the model
        !isModelRowVisible(i)));
      if (o instanceof SteelJTask && isModelRowVisible(i)) 
      { // could be just a ResourceAssignment object, hence check
        activeTaskIndex = i;
        setActiveTask(activeTaskIndex);
      }
    }
    return activeTask();
  }
  
  /**
   * Steps backward past assignment rows and hidden rows; the index changes only if the scan stops
   * on a task.
   */
  public SteelJTask prevActiveTask() 
  {
    if (activeTaskIndex > 0) 
    {
      Object o;
      int i = activeTaskIndex;
      do 
      {
        o = vTasksAndAssignments.elementAt(--i);
      } 
      while (!(o instanceof SteelJTask) && i > 0 ||
      // skip over any activeTaskIndex values that aren't visible in the model
        !isModelRowVisible(i));
      if (o instanceof SteelJTask) 
      { // could be just a ResourceAssignment object, hence check
        activeTaskIndex = i;
        setActiveTask(activeTaskIndex);
      }
    }
    return activeTask();
  }

  /**
   * Returns the model index, the same value as activeTaskIndex().
   */
  public int getActiveRow() 
  {
    return activeTaskIndex;
  }

}
