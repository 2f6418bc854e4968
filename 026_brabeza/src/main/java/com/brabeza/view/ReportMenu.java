package com.brabeza.view;

import javax.swing.AbstractAction;

/**
 * The menu that holds the item of the news and updates page.
 */
public interface ReportMenu {

    /** The action of the item: opens the news and updates page with the key of the licence file. */
    static AbstractAction updatesAction(ReportMenu menu) {
        return new ReportAction(menu);
    }
}
