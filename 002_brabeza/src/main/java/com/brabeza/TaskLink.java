package com.brabeza;

import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJTaskNotes;

/**
 * A link of a task: either a link held in the notes of a task (an Attachment), or a link to a
 * predecessor task (a steelj.SteelJRelation) as a LinkSet holds it. The members of one kind are
 * not for links of the other.
 */
public class TaskLink extends Attachment {

	private final SteelJRelation relation;

	public TaskLink(SteelJTaskNotes.EmbeddedObject object) {
		super(object);
		this.relation = null;
	}

	/** A link to the predecessor task of a relation. */
	public TaskLink(SteelJRelation relation) {
		super(null);
		this.relation = relation;
	}

	/** True when the link leads to a file that can be opened. */
	public boolean isAvailable() {
		return isFileLink();
	}

	public String getName() {
		return getPath();
	}

	/** The task the relation leads from, or null if the project holds none. */
	public Target getTarget() {
		return (null == relation || null == relation.getSteeljTask()) ? null : new Target(relation.getSteeljTask());
	}

	/** The unique ID of that task, or null if the project holds none. */
	public Integer getTargetId() {
		if (null == relation) {
			return null;
		}
		int id = relation.getTaskUniqueIDValue();
		return (id < 0) ? null : Integer.valueOf(id);
	}

	/** The type of the relation (SteelJRelation.FINISH_START ...), or -1. */
	public int getType() {
		return (null == relation) ? -1 : relation.getType();
	}

	/** True when the link is shown: a link to a file. */
	public boolean isVisible() {
		return isShown();
	}
}
