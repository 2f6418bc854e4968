package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.sxls.SXLSDuration;
import com.brabeza.sxls.SXLSTask;

/**
 * A task read from a spreadsheet (sxls.SXLSTask) as a ProjectImporter imports it.
 */
public class TaskData {

	/** The duration of a task read from a spreadsheet, in days. */
	public static class Days extends SXLSDuration {

		public Days(double days) {
			super(days);
		}

		public double getValue() {
			return getDuration();
		}
	}

	private final SXLSTask task;
	private final DataReader reader;

	TaskData(SXLSTask task, DataReader reader) {
		this.task = task;
		this.reader = reader;
	}

	public String getName() {
		return task.getName();
	}

	public Integer getTaskId() {
		return task.getID();
	}

	public Integer getId() {
		return task.getID();
	}

	public Date getStart() {
		return task.getStart();
	}

	public Date getFinish() {
		return task.getFinish();
	}

	/** Percent complete; a row without one is 0. */
	public int getPercentComplete() {
		return (null == task.getPercentageComplete()) ? 0 : task.getPercentageComplete().intValue();
	}

	public Boolean isSummary() {
		return task.getSummary();
	}

	public String getOutlineNumber() {
		return task.getOutlineNumber();
	}

	public String getWbs() {
		return task.getWBS();
	}

	public Integer getOutlineLevel() {
		return task.getOutlineLevel();
	}

	/** The duration in days; a row without one lasts no time. */
	public Days getDuration() {
		return new Days((null == task.getDuration()) ? 0 : task.getDuration().getDuration());
	}

	public Boolean isMilestone() {
		return task.getMilestone();
	}

	public String getNotes() {
		return task.getNotes();
	}

	public Boolean isCritical() {
		return task.getCritical();
	}

	/** The text of the custom column of the given index (0 for Text1), or null. */
	public String getCustomText(int index) {
		return task.getCustomText(index);
	}

	/** The task's predecessors, or null if the row gives none. */
	public RelationList getPredecessors() {
		return (null == task.getPredecessors()) ? null : new RelationList(task.getPredecessors());
	}

	public LinkedList<TaskData> getChildren() {
		LinkedList<TaskData> children = new LinkedList<TaskData>();
		if (null != task.getChildTasks()) {
			for (Object child : task.getChildTasks()) {
				TaskData data = reader.taskFor((SXLSTask) child);
				if (null != data) {
					children.add(data);
				}
			}
		}
		return children;
	}
}
