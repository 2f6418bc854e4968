package com.brabeza.ui;

import com.brabeza.CriteriaHelper;

/**
 * Told when a project file has been opened, to load it (the main program's FileLoadListener).
 * The 017 views implement one of the names below; the main frame calls {@link #update}, which
 * reaches the one implemented.
 */
public interface Listener {

    default void update(CriteriaHelper document) throws OutOfMemoryError, Exception {
        reload(document);
    }

    default void reload(CriteriaHelper document) throws OutOfMemoryError, Exception {
        applyQuery(document);
    }

    default void applyQuery(CriteriaHelper document) throws OutOfMemoryError, Exception {
        load(document);
    }

    /** Loads the opened file; the end of the chain, for listeners that keep nothing of it. */
    default void load(CriteriaHelper document) throws OutOfMemoryError, Exception {
    }
}
