package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * The window's command that shows the other of the two Gantt views the window adds to those of the file (the one of the given name).
 */
public class ExtraTimelineBAction extends AbstractAction {

    private final SPVFrame frame;
    private final String viewName;

    public ExtraTimelineBAction(SPVFrame frame, String name, Icon icon, String viewName) {
        super(name, icon);
        this.frame = frame;
        this.viewName = viewName;
    }

    public void actionPerformed(ActionEvent event) {
        frame.toFront();
        SPVFrame.showView(0, new DialogRequest(viewName, ""));
    }
}
