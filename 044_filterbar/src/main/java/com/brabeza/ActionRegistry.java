package com.brabeza;

/**
 * What a click on a cell of a task table does, by the SteelJ column of the cell: the kind of the
 * column (a task name shows the task, a date the day, a hyperlink its address ...).
 */
public class ActionRegistry {

	private final ColumnKind kind;

	private ActionRegistry(ColumnKind kind) {
		this.kind = kind;
	}

	/** The action of the column with the given SteelJ column id. */
	public static ActionRegistry get(int columnId) {
		return new ActionRegistry(ColumnKind.ofColumn(columnId));
	}

	public ColumnKind getKind() {
		return kind;
	}
}
