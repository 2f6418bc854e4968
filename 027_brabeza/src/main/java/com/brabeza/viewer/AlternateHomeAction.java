package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * The window's command that shows the second Gantt view, the one named like the command.
 */
public class AlternateHomeAction extends AbstractAction {

    private final SPVFrame frame;
    private final String viewName;

    public AlternateHomeAction(SPVFrame frame, String name, Icon icon) {
        super(name, icon);
        this.frame = frame;
        this.viewName = name;
    }

    public void actionPerformed(ActionEvent event) {
        frame.toFront();
        SPVFrame.showView(0, new DialogRequest(viewName, ""));
    }
}
