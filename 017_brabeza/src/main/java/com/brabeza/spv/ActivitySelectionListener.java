package com.brabeza.spv;

import com.brabeza.Account;
import com.brabeza.ui.EntrySelectionListener;
import com.brabeza.ui.TreeContext;

/**
 * Told when the current task of a view changes (the 017 main frame's {@link TreeContext}), under
 * the names the 017 task details pane implements.
 */
public interface ActivitySelectionListener extends TreeContext {

    /** The view whose current task changed. */
    void notifySelected(EntrySelectionListener source);

    /** Told when a task is picked. */
    void activitySelected(Account activity);

    @Override
    default void handleSelection(EntrySelectionListener source) {
        notifySelected(source);
    }
}
