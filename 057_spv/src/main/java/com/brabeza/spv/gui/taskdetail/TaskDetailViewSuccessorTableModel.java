package com.brabeza.spv.gui.taskdetail;

import com.brabeza.spv.SPVFrame;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJRelationList;
import com.brabeza.steelj.SteelJTask;

import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Lists the tasks that follow the given task as ID and name. Type and lag come from the
 * successor's own relation back to this task.
 */
public class TaskDetailViewSuccessorTableModel extends AbstractTableModel
{
	private String[] columnNames = { "ID", "Successor Name", "Type", "Lag" };
	private Vector<Vector> vData = null;

	public static final int UID_COLUMN_INDEX = 2;

	public TaskDetailViewSuccessorTableModel(TaskDetailView tdv)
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
		return vData.elementAt(row).elementAt(col);
	}
	
	public Class getColumnClass(int col)
	{
		return getValueAt(0, col).getClass();
	}
	
	public void updateData(SteelJTask task)
	{
		// clear existing data
		clearData();
		
		if (null != task)
		{
			Vector vRow;

			LinkedList llSuccessors = task.getSuccessors();

			if (llSuccessors != null)
			{
				// Iterate over the successor unique IDs and add relevant info to Vector
                for (Object object : llSuccessors)
                {
                	Integer taskUniqueId = (Integer) object;
                    // Unique IDs with no task in the current file are skipped.
                    SteelJTask steeljTask = SPVFrame.getSteeljFile().getTaskByUniqueId(taskUniqueId);
					if (steeljTask != null)
					{
						vRow = new Vector();
						// Show smart ID instead for xer; otherwise, save original
						Integer originalId = (Integer) steeljTask.get(0);
						// Any exception along this chain falls back to the value at 0.
						try	{
							String fileType = "";
							// MPXJ 4.7.1 keeps no file type: the open file's extension tells an .xer file, as in Gantt.
							if (SPVFrame.getSteeljFile().getLocalFilePath().toLowerCase().endsWith(".xer"))
								fileType = "xer";

							// Only the exact lowercase "xer" uses the value at 234.
							if (fileType.equals("xer"))
								vRow.add(steeljTask.get(234));
							else
								vRow.add(originalId);
						} catch (Exception e)
						{
							vRow.add(originalId);
						}
						vRow.add(steeljTask.get(1));

						SteelJRelation relationToFind = null;
						boolean relationFound = false;

						// get list of relations of the current successor (so, they are "predecessors" to the tasks in this list)
						SteelJRelationList rl = (SteelJRelationList) steeljTask.get(9);
						if (rl != null)
						{
							// The double cast only changes the generic view of the same list.
							LinkedList<SteelJRelation> llRelation = (LinkedList<SteelJRelation>) (LinkedList) rl.getRelationList();

							for (SteelJRelation steeljRelation : llRelation)
							{
								SPVFrame.getCurrentGantt().getTaskTableModel();
								// take the relation that points back to the current task
								if(Integer.valueOf(steeljRelation.getTaskUniqueIDValue()).intValue() == task.getUniqueId().intValue())
								{
									relationToFind = steeljRelation;
									relationFound = true;
									break;
								}
							}

							// With no relation back to this task, type and lag are empty strings,
							// so the row still has four values.
							if (!relationFound)
							{
								vRow.add("");
								vRow.add("");
							}
							else // found the relation
							{
								// relation type
								if (relationToFind.getType() == SteelJRelation.START_START)
									vRow.add("SS");
								else if (relationToFind.getType() == SteelJRelation.FINISH_FINISH)
									vRow.add("FF");
								else if (relationToFind.getType() == SteelJRelation.START_FINISH)
									vRow.add("SF");
								else
									vRow.add("FS");

								// lag
								SteelJDuration d = relationToFind.getLag(SPVFrame.getSteeljFile());
								String lagString = "";
								if (d != null)
									lagString = d.toString();
								// Lag stays empty when the relation gives no duration.
								vRow.add(lagString);
							}
						}
						else
						{
							// A successor without a relation list still gets a four-value row.
							vRow.add("");
							vRow.add("");
						}

						// The row is added whether or not a matching relation was found.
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
