package com.brabeza.filterbar;

import com.brabeza.spv.gui.ExpandCollapseManager;

/**
 * Tells the views that a task was expanded or collapsed: the main program's
 * {@link ExpandCollapseManager}.
 */
class Notifier {

    private static final Notifier instance = new Notifier();

    private Notifier() {
    }

    static Notifier getInstance() {
        return instance;
    }

    void fire(Callback record) {
        ExpandCollapseManager.instance().fireExpandCollapse(record.getTask());
    }
}
