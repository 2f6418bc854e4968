package com.brabeza;

import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJTask;

/**
 * A link between two tasks (predecessor or successor) as the schedule viewer shows it: the
 * main program's {@link SteelJRelation}, the task at its other end and its type.
 */
public class TaskEntry {

	public static final int FINISH_TO_FINISH = SteelJRelation.FINISH_FINISH;
	public static final int START_TO_FINISH = SteelJRelation.START_FINISH;
	public static final int START_TO_START = SteelJRelation.START_START;
	public static final int LINK_FF = SteelJRelation.FINISH_FINISH;
	public static final int LINK_SF = SteelJRelation.START_FINISH;
	public static final int LINK_SS = SteelJRelation.START_START;

	private final SteelJRelation relation;

	public TaskEntry(SteelJRelation relation) {
		this.relation = relation;
	}

	/** The task at the other end of the link. */
	public DetailResultValue getEntry() {
		return DetailResultValue.of(relation.getSteeljTask());
	}

	/** The values of that task by column. */
	public SteelJTask getProperties() {
		return relation.getSteeljTask();
	}

	/** The ID of that task. */
	public Integer getLevel() {
		return relation.getTaskIDValue();
	}

	/** The unique ID of that task. */
	public Integer getId() {
		return relation.getTaskUniqueIDValue();
	}

	public Integer getEntryId() {
		return relation.getTaskUniqueIDValue();
	}

	/** The type of the link: FINISH_TO_FINISH, START_TO_FINISH, START_TO_START or finish-to-start. */
	public int getType() {
		return relation.getType();
	}

	public int getLinkType() {
		return relation.getType();
	}
}
