package com.brabeza;

import net.sf.mpxj.Relation;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJTask;

/**
 * A predecessor link of a task as the detail tables of the other versions show it: the linked
 * task, the type of the link and the state of the linked task.
 */
public class EventEntry extends SteelJRelation {

	public static final int FINISH_TO_FINISH = FINISH_FINISH;
	public static final int FINISH_TO_START = FINISH_START;
	public static final int START_TO_FINISH = START_FINISH;
	public static final int START_TO_START = START_START;
	public static final int TYPE_FINISH_TO_FINISH = FINISH_FINISH;
	public static final int TYPE_FINISH_TO_START = FINISH_START;
	public static final int TYPE_START_TO_FINISH = START_FINISH;
	public static final int TYPE_START_TO_START = START_START;

	/** The linked task has not started. */
	public static final int STATE_DEFERRED = 0;
	/** The linked task is in progress. */
	public static final int STATE_ACTIVE = 1;
	/** The linked task is complete. */
	public static final int STATE_DONE = 2;

	public EventEntry(Relation relation, int offset, SteelJFile steeljFile) {
		super(relation, offset, steeljFile);
	}

	/** Unique ID of the linked task. */
	public Integer getId() {
		return getTaskUniqueIDValue();
	}

	public Integer getTargetId() {
		return getTaskUniqueIDValue();
	}

	/** ID of the linked task. */
	public int getNumber() {
		return getTaskIDValue();
	}

	public Integer getRowId() {
		return getTaskIDValue();
	}

	/** The linked task, when it is an Account. */
	public Account getAccount() {
		SteelJTask task = getSteeljTask();
		return task instanceof Account ? (Account) task : null;
	}

	public Account getRecord() {
		return getAccount();
	}

	public Account getProperties() {
		return getAccount();
	}

	/** STATE_DEFERRED, STATE_ACTIVE or STATE_DONE, from the percent complete of the linked task. */
	public int getState() {
		SteelJTask task = getSteeljTask();
		Object percent = null == task ? null : task.get(5);
		int complete = percent instanceof Number ? ((Number) percent).intValue() : 0;
		if (complete >= 100) {
			return STATE_DONE;
		}
		return complete > 0 ? STATE_ACTIVE : STATE_DEFERRED;
	}
}
