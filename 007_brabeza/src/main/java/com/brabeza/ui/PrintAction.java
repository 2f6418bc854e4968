package com.brabeza.ui;

import javax.swing.Icon;

/**
 * The view column's resource usage button.
 */
public class PrintAction extends ViewSwitchAction {

    public PrintAction(MainWindow owner, String name, Icon icon) {
        super(owner, name, icon, 2);
    }
}
