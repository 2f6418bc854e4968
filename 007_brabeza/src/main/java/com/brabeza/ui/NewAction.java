package com.brabeza.ui;

import javax.swing.Icon;

/**
 * The view column's timeline button.
 */
public class NewAction extends ViewSwitchAction {

    public NewAction(MainWindow owner, String name, Icon icon) {
        super(owner, name, icon, 11);
    }

    /** The button of the 017 main frame's view bar for the task table (view 0). */
    public NewAction(SPVFrame frame, String name, Icon icon) {
        super(frame, name, icon, 0);
    }
}
