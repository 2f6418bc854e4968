package com.brabeza.ui;

import javax.swing.Icon;

/**
 * The view column's resource graph button.
 */
public class SaveAction extends ViewSwitchAction {

    public SaveAction(MainWindow owner, String name, Icon icon) {
        super(owner, name, icon, 10);
    }
}
