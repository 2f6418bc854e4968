/*
 * Brings the window to the front and switches to view 10, the number ListTab reports as its view
 * type.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * The window's command that shows the network diagram.
 */
public class ListTabAction extends AbstractAction {

    private final SPVFrame frame;

    public ListTabAction(SPVFrame frame, String name, Icon icon) {
        super(name, icon);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent event) {
        // The window comes forward before the view switch.
        frame.toFront();
        SPVFrame.showView(10, null);
    }
}
