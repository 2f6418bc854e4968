package com.brabeza.spv.gui.taskdetail;

import com.brabeza.spv.SPVFrame;
import com.brabeza.steelj.SteelJTask;

import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * A Successor Table Model
 *
 */
public class TaskDetailViewSuccessorTableModel extends AbstractTableModel
{
    /**
     * Rows hold three values. The unique ID at UID_COLUMN_INDEX stays hidden because only two
     * columns are named. No relation type is shown.
     */
    private String[] columnNames = { "ID", "Successor Name" };
    private Vector<Vector> vData = null;
    public static final int UID_COLUMN_INDEX = 2;

    public TaskDetailViewSuccessorTableModel(TaskDetailView view)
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

        // A null task or a null list leaves the table empty, and listeners are still notified.
        if (null != task)
        {
            LinkedList<Integer> listSuccessors = task.getSuccessors();
            if(listSuccessors != null)
            {
                // Successors arrive as unique IDs and are looked up in the open file. IDs with no
                // matching task are skipped.
                for(Integer uniqueId : listSuccessors)
                {
                    SteelJTask sourceTask = SPVFrame.getSteeljFile().getTaskByUniqueId(uniqueId);
                    if(sourceTask != null)
                    {
                        Vector vRow = new Vector();
                        vRow.add(sourceTask.get(0));
                        vRow.add(sourceTask.get(1));
                        vRow.add(uniqueId);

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
