package com.brabeza.ui;

import javax.swing.Icon;

/**
 * The view column's network diagram button.
 */
public class FilterAction extends ViewSwitchAction {

    public FilterAction(MainWindow owner, String name, Icon icon) {
        super(owner, name, icon, 9);
    }
}
