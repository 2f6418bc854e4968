package com.brabeza.ui;

import javax.swing.Icon;

/**
 * The view column's resource graph button.
 */
public class SaveAction extends ViewSwitchAction {

    public SaveAction(MainWindow owner, String name, Icon icon) {
        super(owner, name, icon, 10);
    }

    /** The button of the 017 main frame's view bar for the network diagram (view 10). */
    public SaveAction(SPVFrame frame, String name, Icon icon) {
        super(frame, name, icon, 10);
    }
}
