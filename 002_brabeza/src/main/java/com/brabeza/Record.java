package com.brabeza;

import java.util.LinkedList;

import net.sf.mpxj.Task;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;

/**
 * A task of the schedule as the record tables of the other versions name it: an Account with the
 * names those tables call its members by.
 */
public class Record extends Account {

	public Record() {
	}

	public Record(Task mpxjTask, int uniqueIdPrefix, SteelJFile steeljFile) {
		super(mpxjTask, uniqueIdPrefix, steeljFile);
	}

	/** The unique ID, by which the tables keep rows and their selection. */
	public Integer getLineNumber() {
		return getUniqueId();
	}

	/** The unique ID, by which the table looks up the text style of a cell. */
	public Integer getFieldId() {
		return getUniqueId();
	}

	/** The outline number. */
	public String getNumber() {
		return getOutlineNumber();
	}

	/** A blank row, which the listing only passes over. */
	public boolean isScanOnly() {
		return isBlank();
	}

	/** The tasks below this one, or null for a task without children. */
	public LinkedList<SteelJTask> getDependents() {
		return getChildTasks();
	}

	/** Text shown for the start in place of the date (column 2). */
	public String getColumn2Text() {
		return getStartText();
	}

	/** Text shown for the finish in place of the date (column 3). */
	public String getColumn3Text() {
		return getFinishText();
	}

	/** Unique IDs of the successors (column 188). */
	public LinkedList<Integer> getReferenceIds() {
		return getLinkedIds();
	}

	public LinkedList<Integer> getRelatedIds() {
		return getLinkedIds();
	}

	/** The type of the task (column 180). */
	public Object getTypeCode() {
		return getType();
	}

	/** The task this entry of a list of related tasks points to: the record itself. */
	public Account getAccount() {
		return this;
	}
}
