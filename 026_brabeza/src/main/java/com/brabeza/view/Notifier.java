package com.brabeza.view;

import com.brabeza.Account;
import com.brabeza.spv.gui.ExpandCollapseManager;

/**
 * Tells the views shown that a task was expanded or collapsed: the main program's
 * {@link ExpandCollapseManager}, with which the frame's views register.
 */
public class Notifier {

    private static final Notifier instance = new Notifier();

    private Notifier() {
    }

    public static Notifier getInstance() {
        return instance;
    }

    public void notifyChanged(Account account) {
        ExpandCollapseManager.instance().fireExpandCollapse(account);
    }
}
