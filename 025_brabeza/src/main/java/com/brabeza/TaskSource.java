/*
 * Wraps one spreadsheet task and exposes its fields under the getter names that building a
 * ProjectTask uses. Most getters pass the stored task's value straight through, nulls included.
 * The duration is rebuilt as a number of days, the predecessors are wrapped as a
 * PredecessorSource, and twenty numbered text getters read the task's custom texts by zero-based
 * index.
 */
package com.brabeza;

import java.util.Date;

import net.sf.mpxj.Duration;
import net.sf.mpxj.TimeUnit;

import com.brabeza.sxls.SXLSTask;

/**
 * A task read from a spreadsheet (sxls.SXLSTask) as a ProjectTask is built from it.
 */
public class TaskSource {

	private final SXLSTask task;

	/**
	 * Every getter reads this task, so a null task makes each of them throw NullPointerException.
	 */
	public TaskSource(SXLSTask task) {
		this.task = task;
	}

	public Date getStart() {
		return task.getStart();
	}

	public Date getFinish() {
		return task.getFinish();
	}

	public Integer getId() {
		return task.getID();
	}

	public Integer getUniqueId() {
		return task.getUniqueID();
	}

	public String getName() {
		return task.getName();
	}

	public Integer getOutlineLevel() {
		return task.getOutlineLevel();
	}

	public String getOutlineNumber() {
		return task.getOutlineNumber();
	}

	public Boolean isSummary() {
		return task.getSummary();
	}

	public Boolean isMilestone() {
		return task.getMilestone();
	}

	public Boolean getCritical() {
		return task.getCritical();
	}

	/** The duration, which a spreadsheet gives in days; null if it gives none. */
	public Duration getDuration() {
		// Only the numeric amount of the source duration is kept and given the unit days, so an
		// amount of 3 becomes 3 days.
		return (null == task.getDuration()) ? null : Duration.getInstance(task.getDuration().getDuration(), TimeUnit.DAYS);
	}

	public String getNotes() {
		return task.getNotes();
	}

	public Integer getPercentageComplete() {
		return task.getPercentageComplete();
	}

	public String getWbs() {
		return task.getWBS();
	}

	/** The predecessors, or null if the row gives none. */
	public PredecessorSource getPredecessorSource() {
		// Each call builds a new PredecessorSource, which copies the relation list into fresh
		// RawRelations again.
		return (null == task.getPredecessors()) ? null : new PredecessorSource(task.getPredecessors());
	}

	/**
	 * The custom text index is one less than the getter's number, so getText1 reads index 0 and
	 * getText20 reads index 19.
	 */
	public String getText1() { return task.getCustomText(0); }
	public String getText2() { return task.getCustomText(1); }
	public String getText3() { return task.getCustomText(2); }
	public String getText4() { return task.getCustomText(3); }
	public String getText5() { return task.getCustomText(4); }
	public String getText6() { return task.getCustomText(5); }
	public String getText7() { return task.getCustomText(6); }
	public String getText8() { return task.getCustomText(7); }
	public String getText9() { return task.getCustomText(8); }
	public String getText10() { return task.getCustomText(9); }
	public String getText11() { return task.getCustomText(10); }
	public String getText12() { return task.getCustomText(11); }
	public String getText13() { return task.getCustomText(12); }
	public String getText14() { return task.getCustomText(13); }
	public String getText15() { return task.getCustomText(14); }
	public String getText16() { return task.getCustomText(15); }
	public String getText17() { return task.getCustomText(16); }
	public String getText18() { return task.getCustomText(17); }
	public String getText19() { return task.getCustomText(18); }
	public String getText20() { return task.getCustomText(19); }
}
