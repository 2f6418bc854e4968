/*
 * Table model listing a task's resource assignments for the task detail view. updateData clears
 * the rows, builds one row per SteelJResourceAssignment from the task's assignment list, and fires
 * a data-changed event to listeners such as the view registered in the constructor.
 */
package com.brabeza.spv.gui.taskdetail;

import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TaskDetailViewResourceTableModel extends AbstractTableModel
{
	private String[] columnNames = { "ID", "Resource", "Work" };
	/**
	 * Each row is a Vector of ID, name, work and the resource's unique ID; the fourth element is
	 * never shown because getColumnCount reports three columns.
	 */
	private Vector vData = null;

	public TaskDetailViewResourceTableModel(TaskDetailView tdv)
	{
		addTableModelListener(tdv);

		vData = new Vector();
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}
	
	public int getRowCount()
	{
		return vData.size();
	}
	
	public String getColumnName(int col)
	{
		return columnNames[col];
	}
	
	public Object getValueAt(int row, int col)
	{
		return ((Vector) vData.elementAt(row)).elementAt(col);
	}
	
	public Class getColumnClass(int col)
	{
		// The value in row 0 decides the class of the whole column.
		return getValueAt(0, col).getClass();
	}
	
	public void updateData(SteelJTask task)
	{
		// clear existing data
		clearData();

		// if task is null, clear table model
		if (null != task)
		{
			Vector vRow;

			// get assignments
			LinkedList llLinkedResources = task.getResourceAssignments();
			
			if (null != llLinkedResources)
			{
				Object o;

				ListIterator iter = llLinkedResources.listIterator();
				
				while (iter.hasNext())
				{
					o = iter.next();
					// Entries of any other type in the list are skipped.
					if (o instanceof SteelJResourceAssignment)
					{
						SteelJResourceAssignment resourceAssignment = (SteelJResourceAssignment) o;

						// add to vector of vectors
						vRow = new Vector();
						vRow.add(resourceAssignment.getResource().getID());
						vRow.add(resourceAssignment.getResource().getName());
						vRow.add(resourceAssignment.getWork());
						vRow.add(resourceAssignment.getResource().getUniqueId());
						vData.add(vRow);
					}
				}
			}
		}

		fireTableDataChanged();
	}

	void clearData()
	{
		vData.clear();
	}
}
