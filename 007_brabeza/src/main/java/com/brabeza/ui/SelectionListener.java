package com.brabeza.ui;

import java.util.List;

import com.brabeza.Account;
import com.brabeza.LogEntry;
import com.brabeza.Task;

/**
 * Told when the current row of a view changes (the main program's ActiveTaskChangeListener).
 * The 006 version's listeners follow the life of the loaded project instead (see
 * ToolBarRegistry): loading starts and stops, the project is reset or closed, subproject tasks
 * come in, the resources change. A listener overrides the notifications it follows.
 */
public interface SelectionListener {

    default void selectionChanged(SelectionModel selection) {
    }

    default void onStart() {
    }

    default void onStop() {
    }

    default void onReset() {
    }

    default void onClose() {
    }

    /** The tasks of a subproject were loaded under the given task. */
    default void onFilterChanged(Task task, List<Task> tasks) {
    }

    /** The tasks of a subproject were loaded under the given task. */
    default void insertChildren(Account parent, List<Account> children) {
    }

    /** The resources of the project changed. */
    default void onItemsChanged(List<LogEntry> entries) {
    }
}
