package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.sxls.SXLSDuration;
import com.brabeza.sxls.SXLSTask;

/**
 * A task read from a spreadsheet (sxls.SXLSTask) as a ProjectLoader imports it.
 */
public class ImportedTask {

	/** The duration of an imported task, in days. */
	public static class Days extends SXLSDuration {

		public Days(double days) {
			super(days);
		}

		public double getValue() {
			return getDuration();
		}
	}

	private final SXLSTask task;
	private final ImportedProject project;

	ImportedTask(SXLSTask task, ImportedProject project) {
		this.task = task;
		this.project = project;
	}

	public String getName() {
		return task.getName();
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

	public Integer getPercentComplete() {
		return task.getPercentageComplete();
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

	/** The duration in days; a task without one lasts no time. */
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

	/** The custom text of the given index (0 for Text1), or null. */
	public String getText(int index) {
		return task.getCustomText(index);
	}

	/** The task's predecessors, or null if it has none. */
	public ImportedPredecessors getPredecessors() {
		return (null == task.getPredecessors()) ? null : new ImportedPredecessors(task.getPredecessors());
	}

	public LinkedList<ImportedTask> getChildren() {
		LinkedList<ImportedTask> children = new LinkedList<ImportedTask>();
		if (null != task.getChildTasks()) {
			for (Object child : task.getChildTasks()) {
				ImportedTask imported = project.taskFor((SXLSTask) child);
				if (null != imported) {
					children.add(imported);
				}
			}
		}
		return children;
	}
}
