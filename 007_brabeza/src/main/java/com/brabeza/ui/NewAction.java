package com.brabeza.ui;

import javax.swing.Icon;

/**
 * The view column's timeline button.
 */
public class NewAction extends ViewSwitchAction {

    public NewAction(MainWindow owner, String name, Icon icon) {
        super(owner, name, icon, 11);
    }
}
