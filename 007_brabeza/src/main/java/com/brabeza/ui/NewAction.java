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

    /** The 022 main window, when the button is that window's. */
    private com.brabeza.spv.AppContext2 window;

    /** The button of the 022 main window's button column for the timeline (view 11). */
    public NewAction(com.brabeza.spv.AppContext2 window, String name, Icon icon) {
        super((MainWindow) null, name, icon, 11);
        this.window = window;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        if (window != null) {
            com.brabeza.spv.AppContext2.showView(viewType, null);
            return;
        }
        super.actionPerformed(e);
    }
}
