/*
 * Table model listing a task's critical predecessors as ID, name and relation type. updateData
 * rebuilds the rows from the task's relations, resolving each predecessor through the current
 * Gantt task table model, then fires a full data-changed event to the view registered in the
 * constructor.
 */
package com.brabeza.spv.gui.taskdetail;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.gantt.GanttTableModel;
import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJRelationList;
import com.brabeza.steelj.SteelJTask;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * A Critical Predecessor Table Model
 *
 */
public class TaskDetailViewCriticalPredecessorTableModel extends AbstractTableModel
{
    private String[] columnNames = { "ID", "Critical Predecessor", "Type" };
    private Vector<Vector> vData = null;
    /**
     * getColumnCount reports three columns, so JTable hides this fourth row element, the
     * predecessor's unique ID, which getValueAt still returns.
     */
    public static final int UID_COLUMN_INDEX = 3;


    public TaskDetailViewCriticalPredecessorTableModel(TaskDetailView view)
    {
        addTableModelListener(view);
        vData = new Vector<Vector>();
    }

    @Override
    public int getColumnCount()
    {
        return columnNames.length;
    }

    @Override
    public int getRowCount()
    {
        return (vData.size());
    }

    @Override
    public String getColumnName(int col)
    {
        return columnNames[col];
    }

    @Override
    public Object getValueAt(int row, int col)
    {
        Vector vRow = vData.elementAt(row);
        return (vRow.elementAt(col));
    }

    /*
     *  JTable uses this method to determine the default renderer/
     *  editor for each cell.
     */
    @Override
    public Class getColumnClass(int c)
    {
        // The class is read from row 0's value: the ID column, filled from getTaskIDValue, reports
        // Integer.
        return (getValueAt(0, c).getClass());
    }

    /**
     * Updates all data based on a SteelJ task passed in that's associated with the task details view
     * @param task 		The task used for updating the task details view
     */
    public void updateData(SteelJTask task)
    {
        // First, clear any previous data in this model
        clearData();

        // A null task leaves the model empty, yet listeners are still told of the change below.
        if (null != task)
        {
            SteelJRelationList listPredecessors = (SteelJRelationList)task.get(9);
            if(listPredecessors != null)
            {
                for(SteelJRelation sourceTask : listPredecessors.getRelationList())
                {
                    // Only critical predecessors are listed
                    if (!sourceTask.getSteeljTask().get(189).equals((Boolean.TRUE)))
                        continue;

                    Integer sourceTaskId = sourceTask.getTaskIDValue();
                    Vector vRow = new Vector();
                    vRow.add(sourceTaskId);

                    // A predecessor the current Gantt model cannot locate gives -1, and the partly
                    // built row is dropped.
                    GanttTableModel model = SPVFrame.getCurrentGantt().getTaskTableModel();
                    Integer sourceTaskUniqueId = sourceTask.getTaskUniqueIDValue();
                    int modelRow = model.getModelRowFromUniqueId(sourceTaskUniqueId);
                    if (modelRow > -1)
                    {
                        SteelJTask taskPredecessor = model.getTaskFromModelRow(modelRow);
                        // The name column takes field 1 from the task found in the Gantt model,
                        // not from the relation.
                        vRow.add(taskPredecessor.get(1));

                        // START_START, FINISH_FINISH and START_FINISH map to SS, FF and SF; any
                        // other type is shown as FS.
                        if (sourceTask.getType() == SteelJRelation.START_START)
                        {
                            vRow.add("SS");
                        }
                        else if (sourceTask.getType() == SteelJRelation.FINISH_FINISH)
                        {
                            vRow.add("FF");
                        }
                        else if (sourceTask.getType() == SteelJRelation.START_FINISH)
                        {
                            vRow.add("SF");
                        }
                        else
                            vRow.add("FS");

                        // Appended last so it sits at UID_COLUMN_INDEX, one past the visible
                        // columns.
                        vRow.add(sourceTaskUniqueId);

                        vData.add(vRow);
                    }
                }
            }
        }

        // Fired even when nothing was added, so an attached table refreshes to empty after a
        // clear.
        fireTableDataChanged();
    }


    /**
     *  Removes all data from the model.
     */
    void clearData()
    {
        vData.clear();
    }
}
