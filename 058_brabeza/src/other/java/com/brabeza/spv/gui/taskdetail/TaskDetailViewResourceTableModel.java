package com.brabeza.spv.gui.taskdetail;

import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * A Table Model based on the AbstractTableModel
 */
public class TaskDetailViewResourceTableModel extends AbstractTableModel
{
    private String[] columnNames = { "ID", "Resource", "Work" };
    /**
     * Each row holds the resource ID, name and work, then the resource unique ID as a fourth value
     * beyond the three named columns.
     */
    private Vector vData = null;


    public TaskDetailViewResourceTableModel(TaskDetailView view)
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
        Vector vRow = (Vector)vData.elementAt(row);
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

        // A null task or a null list leaves the table empty, and the change event still fires.
        if (null != task)
        {
            LinkedList listResourceAssignments = task.getResourceAssignments();
            if (null != listResourceAssignments) {
                // The cast holds because LinkedList.iterator() returns a ListIterator.
                ListIterator iter = (ListIterator)listResourceAssignments.iterator();

                while (iter.hasNext()) {
                    Object ob = iter.next();
                    // Entries of any other type get no row.
                    if (ob instanceof SteelJResourceAssignment)
                    {
                        SteelJResourceAssignment resAssignment = (SteelJResourceAssignment)ob;

                        Vector vRow = new Vector();
                        vRow.add(resAssignment.getResource().getID());
                        vRow.add(resAssignment.getResource().getName());
                        vRow.add(resAssignment.getWork());
                        vRow.add(resAssignment.getResource().getUniqueId());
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
