package com.brabeza.spv.gui.taskdetail;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.gantt.GanttTableModel;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJRelationList;
import com.brabeza.steelj.SteelJTask;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Lists every predecessor relation of a task as ID, name, type and lag. Types other than SS, FF
 * and SF show as FS.
 */
public class TaskDetailViewPredecessorTableModel extends AbstractTableModel
{
	private String[] columnNames = { "ID", "Predecessor Name", "Type", "Lag" };
	private Vector<Vector> vData = null;

	public static final int UID_COLUMN_INDEX = 3;

	public TaskDetailViewPredecessorTableModel(TaskDetailView tdv)
	{
		addTableModelListener(tdv);
		vData = new Vector<Vector>();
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
		if (row == -1)
			System.out.println("Row = -1");
		
		// Rows at or past the end give null instead of throwing.
		if (row < vData.size())
			return vData.elementAt(row).elementAt(col);
		else
			return null;


	}
	
	public Class getColumnClass(int col)
	{
		// Row 0 decides the class. On an empty table getValueAt returns null here, which gives
		// Object.
		Object value = getValueAt(0, col);
		return (value == null) ? Object.class : value.getClass();
	}
	
	public void updateData(SteelJTask task)
	{
		// clear existing data
		clearData();
		
		// A null task or a null relation list leaves the table empty, and listeners are still
		// notified below.
		if (null != task)
		{
			Vector vRow;

			SteelJRelationList relationList = (SteelJRelationList) task.get(9);

			if (relationList != null)
			{
				LinkedList llRelation = relationList.getRelationList();

				// Iterate over the relations and add relevant info to Vector
                Iterator iterLoop;
                for (iterLoop = llRelation.iterator(); iterLoop.hasNext();)
				{
                    SteelJRelation relation = (SteelJRelation) iterLoop.next();
					vRow = new Vector();

					// Show smart ID instead for xer; otherwise, save original
					Integer originalId = relation.getTaskIDValue();
					try	{
						String fileType = "";
						// Any exception along this chain falls back to the plain relation ID.
						// MPXJ 4.7.1 keeps no file type: the open file's extension tells an .xer file, as in Gantt.
						if (SPVFrame.getSteeljFile().getLocalFilePath().toLowerCase().endsWith(".xer"))
							fileType = "xer";

						// Only the exact lowercase "xer" uses the value at 234.
						if (fileType.equals("xer"))
							vRow.add(relation.getSteeljTask().get(234));
						else
							vRow.add(originalId);
					} catch (Exception e)
					{
						vRow.add(originalId);
					}

					// get task that from whence this came
 					GanttTableModel gtm = SPVFrame.getCurrentGantt().getTaskTableModel();
					// get the row index from the modelIndex (because the table may be sorted)
					int row = gtm.getModelRowFromUniqueId(relation.getTaskUniqueIDValue());
					// Relations whose unique ID is not in the current Gantt model are dropped,
					// even though their ID was already worked out.
					if (row> -1)  // skip if not found in this file
					{
						SteelJTask linkedToTask = gtm.getTaskFromModelRow(row);
						vRow.add(linkedToTask.get(1));

						// relation type
						if (relation.getType() == SteelJRelation.START_START)
							vRow.add("SS");
						else if (relation.getType() == SteelJRelation.FINISH_FINISH)
							vRow.add("FF");
						else if (relation.getType() == SteelJRelation.START_FINISH)
							vRow.add("SF");
						else
							vRow.add("FS");

						// lag
						SteelJDuration d = relation.getLag(SPVFrame.getSteeljFile());
						// Lag stays empty when the relation gives no duration.
						String lagString = "";
						if (d != null)
							lagString = d.toString();
						vRow.add(lagString);

						vData.add(vRow);
					}
				}
			}
		}
		
		// Fired even when nothing was added, so views drop the old rows.
		fireTableDataChanged();
	}

	void clearData()
	{
		vData.clear();
	}
}
