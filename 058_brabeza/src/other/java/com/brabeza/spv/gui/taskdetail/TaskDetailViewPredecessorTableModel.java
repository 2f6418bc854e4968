/*
 * Table model listing every predecessor of a task as ID, name and relation type. updateData clears
 * the rows, adds one per relation the current Gantt model can locate and fires a data-changed
 * event to the view registered in the constructor.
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
 * A Table Model based on the AbstractTableModel
 *
 */
public class TaskDetailViewPredecessorTableModel extends AbstractTableModel
{
    private String[] columnNames = { "ID", "Predecessor Name", "Type" };
    private Vector<Vector> vData = null;
    /**
     * Index of the unique ID stored as a fourth row element; getColumnCount hides it from JTable
     * but getValueAt returns it.
     */
    public static final int UID_COLUMN_INDEX = 3;


    public TaskDetailViewPredecessorTableModel(TaskDetailView view)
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
        if(row == -1)
        {
            System.out.println("Row = -1");
        }

        // Rows at or past the end return null instead of throwing, which lets getColumnClass probe
        // row 0 of an empty model.
        if(row < vData.size())
        {
            Vector vRow = vData.elementAt(row);
            return (vRow.elementAt(col));
        }
        return null;
    }

    /*
     *  JTable uses this method to determine the default renderer/
     *  editor for each cell.
     */
    @Override
    public Class getColumnClass(int c)
    {
        Object value = getValueAt(0, c);
        // With no rows, every column reports Object.class; otherwise row 0's value decides, for
        // example Integer for the ID column.
        return (value == null) ? Object.class : value.getClass();
    }

    /**
     * Updates all data based on a SteelJ task passed in that's associated with the task details view
     * @param task 		The task used for updating the task details view
     */
    public void updateData(SteelJTask task)
    {
        // First, clear any previous data in this model
        clearData();

        // A null task or a missing relation list leaves zero rows, and the event below still fires
        // so the table empties.
        if (null != task)
        {
            SteelJRelationList listPredecessors = (SteelJRelationList)task.get(9);
            if(listPredecessors != null)
            {
                for(SteelJRelation sourceTask : listPredecessors.getRelationList())
                {
                    Vector vRow = new Vector();

                    Integer sourceTaskId = sourceTask.getTaskIDValue();
                    vRow.add(sourceTaskId);

                    GanttTableModel model = SPVFrame.getCurrentGantt().getTaskTableModel();
                    Integer sourceTaskUniqueId = sourceTask.getTaskUniqueIDValue();
                    int modelRow = model.getModelRowFromUniqueId(sourceTaskUniqueId);
                    // A predecessor the current Gantt model cannot find yields -1 and its partly
                    // filled row is dropped, so the table may list fewer rows than the task has
                    // relations.
                    if (modelRow > -1)
                    {
                        SteelJTask taskPredecessor = model.getTaskFromModelRow(modelRow);
                        vRow.add(taskPredecessor.get(1));

                        // SS, FF and SF come from the matching relation types; any other type
                        // falls through to FS.
                        if (sourceTask.getType() == SteelJRelation.START_START)
                            vRow.add("SS");
                        else if (sourceTask.getType() == SteelJRelation.FINISH_FINISH)
                            vRow.add("FF");
                        else if (sourceTask.getType() == SteelJRelation.START_FINISH)
                            vRow.add("SF");
                        else
                            vRow.add("FS");

                        // Added last so it lands at UID_COLUMN_INDEX.
                        vRow.add(sourceTaskUniqueId);

                        vData.add(vRow);
                    }
                }
            }
        }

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
