package com.brabeza;

import java.util.LinkedList;

/**
 * An item of the project shown in a row (a task, a resource or an assignment): its name, its
 * unique ID and the values of its columns. A class that knows more overrides the defaults.
 */
public interface Item {

	Integer getUniqueId();

	String getName();

	/** The value of a column; a plain item knows its name (1) and unique ID (181). */
	default Object getColumnValue(int column) {
		switch (column) {
			case 1:
				return getName();
			case 181:
				return getUniqueId();
			default:
				return null;
		}
	}

	default Object getValue(int column) {
		return getColumnValue(column);
	}

	default Object getAttribute(int column) {
		return getColumnValue(column);
	}

	default Object getField(int column) {
		return getColumnValue(column);
	}

	default Integer getId() {
		return getUniqueId();
	}

	default Integer getKey() {
		return getUniqueId();
	}

	default String getIdentifier() {
		return null == getUniqueId() ? null : getUniqueId().toString();
	}

	/** The type of the item (column 180). */
	default Object getType() {
		return getColumnValue(180);
	}

	default Object getKind() {
		return getColumnValue(180);
	}

	default boolean isBlank() {
		return null == getName();
	}

	default boolean isNew() {
		return isBlank();
	}

	default boolean isValid() {
		return !isBlank();
	}

	default boolean isInactive() {
		return false;
	}

	default boolean isDisabled() {
		return isInactive();
	}

	default boolean hasChildren() {
		return false;
	}

	/** True for a row without a task of its own (a blank row); the 007 tables show only its ID. */
	default boolean isGroup() {
		return isBlank();
	}

	/** The sub-items of the item (a task's child tasks), or null for none. */
	default LinkedList getChildren() {
		return null;
	}

	/** Text shown for the duration in place of the value, or null. */
	default String getDurationText() {
		return null;
	}

	/** Text shown for the start in place of the date (column 2), or null. */
	default String getDateText() {
		return null;
	}

	/** Text shown for the finish in place of the date (column 3), or null. */
	default String getActualDateText() {
		return null;
	}

	/** Unique IDs of the items that depend on this one (a task's successors, column 188), or null. */
	default LinkedList<Integer> getDependencyIds() {
		return null;
	}

	/** TRUE when the item stands for a linked file; a plain item is none. */
	default Boolean getLocked() {
		return Boolean.FALSE;
	}

	/** The path of the linked file, or null. */
	default String getLockedBy() {
		return getPath();
	}

	default String getPath() {
		return null;
	}

	/** The MPXJ task behind the item, or null for an item that is no task. */
	default net.sf.mpxj.Task getTask() {
		return null;
	}

	default net.sf.mpxj.Task getSourceTask() {
		return getTask();
	}

	/** The notes of the item, or null. */
	default TaskNotes getNoteSet() {
		return null;
	}

	/** The parts of the item (the assignments of a task), or null. */
	default LinkedList getParts() {
		return null;
	}

	/** Unique IDs of the items this one links to, or null. */
	default LinkedList<Integer> getLinkedIds() {
		return null;
	}

	/** For an assignment: the task it assigns, or null. */
	default Item getRecord() {
		return null;
	}

	/** Text shown in place of the start, or null. */
	default String getLabel() {
		return null;
	}

	/** Text shown in place of the finish, or null. */
	default String getDescription() {
		return null;
	}

	default Item getTarget() {
		return getRecord();
	}

	default Item getDetails() {
		return getRecord();
	}

	/** For an assignment: the resource it assigns, or null. */
	default Object getResource() {
		return null;
	}

	/** For an assignment: the assigned amount (units), or null. */
	default Object getAmount() {
		return null;
	}

	default Object getValue() {
		return getAmount();
	}
}
