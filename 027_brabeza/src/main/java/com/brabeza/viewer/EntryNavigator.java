package com.brabeza.viewer;

import java.util.List;

import com.brabeza.Account;
import com.brabeza.NamedRecord;

/**
 * Told while a subproject is loaded into the open document: its start and end, the tasks it adds
 * under the task linking it, and the resources it adds. The viewer's classes name these calls
 * differently; each name stands for the other.
 */
public interface EntryNavigator {

    default void onOpen() {
        onStart();
    }

    default void onStart() {
        onOpen();
    }

    default void onClose() {
        onStop();
    }

    default void onStop() {
        onClose();
    }

    default void insertChildren(Account root, List<Account> children) {
        selectionChanged(root, children);
    }

    default void selectionChanged(Account source, List<Account> selection) {
        insertChildren(source, selection);
    }

    default void onListChanged(List<NamedRecord> records) {
        resourcesChanged(records);
    }

    default void resourcesChanged(List<NamedRecord> selected) {
        onListChanged(selected);
    }
}
