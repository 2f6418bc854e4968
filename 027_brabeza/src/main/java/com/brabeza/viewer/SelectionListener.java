package com.brabeza.viewer;

import com.brabeza.Account;

/**
 * A view with a current task that can be stepped through (the program's HasActiveTask).
 */
public interface SelectionListener {

    void setCurrent(Object row);

    void setCurrentIndex(int index);

    int getCurrentIndex();

    Account getCurrent();

    /** True while the task detail pane can follow the current task. */
    boolean isNavigable();

    Account next();

    Account previous();
}
