package com.brabeza.ui;

import com.brabeza.Account;
import com.brabeza.Project;

/**
 * A view that builds its content from each project the main window loads, and may follow the
 * active task. The views name the loading method differently; each name hands over to the next,
 * so a view gives one and answers to all. Views that do not follow the active task ignore it.
 */
public interface FileManager extends DocumentViewer {

    default void loadProject(Project project) throws OutOfMemoryError, Exception {
        load(project);
    }

    default void load(Project project) throws OutOfMemoryError, Exception {
        loadAndRestore(project);
    }

    default void loadAndRestore(Project project) throws OutOfMemoryError, Exception {
        setRecords(project);
    }

    default void setRecords(Project project) throws OutOfMemoryError, Exception {
        applyProject(project);
    }

    default void applyProject(Project project) throws OutOfMemoryError, Exception {
        loadProject(project);
    }

    @Override
    default void setDocument(Project document) throws Exception {
        loadProject(document);
    }

    /** The active task changed. */
    default void onAccountChanged(Account account) {
    }

    default void onStateChanged(Account account) {
    }

    default void loadAccount(Account account) {
    }

    default void apply(Account account) {
    }

    default void itemSelected(Account account) {
    }
}
