package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * The window's command that shows the Gantt chart (the first Gantt view).
 */
public class HomeAction extends AbstractAction {

    private final SPVFrame frame;

    public HomeAction(SPVFrame frame, String name, Icon icon) {
        super(name, icon);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent event) {
        frame.toFront();
        SPVFrame.showView(0, null);
    }
}
