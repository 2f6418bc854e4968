package com.brabeza.ui;

import javax.swing.Icon;

/**
 * The view column's resource usage button.
 */
public class PrintAction extends ViewSwitchAction {

    public PrintAction(MainWindow owner, String name, Icon icon) {
        super(owner, name, icon, 2);
    }

    /** The button of the 017 main frame's view bar for the resource sheet (view 1). */
    public PrintAction(SPVFrame frame, String name, Icon icon) {
        super(frame, name, icon, 1);
    }
}
