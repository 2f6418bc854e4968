package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * A button of the 007 main window's view column: shows the view of the given number.
 */
public class ViewSwitchAction extends AbstractAction {

    protected final MainWindow owner;
    /** The 017 main frame, when the button stands in its view bar. */
    protected final SPVFrame frame;
    protected final int viewType;

    public ViewSwitchAction(MainWindow owner, String name, Icon icon, int viewType) {
        super(name, icon);
        this.owner = owner;
        this.frame = null;
        this.viewType = viewType;
    }

    /** A button of the 017 main frame's view bar. */
    public ViewSwitchAction(SPVFrame frame, String name, Icon icon, int viewType) {
        super(name, icon);
        this.owner = null;
        this.frame = frame;
        this.viewType = viewType;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null != frame) {
            SPVFrame.switchView(viewType, null);
            return;
        }
        MainWindow.showView(viewType, null);
    }
}
