/*
 * Swing action with a caption and an icon that calls MainFrame.deselectTab first and then ends the
 * whole JVM with exit status 0.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ExitAction3 extends AbstractAction {

    final ToolbarOwner owner;

    ExitAction3(ToolbarOwner source, String text, Icon icon) {
        super(text, icon);
        owner = source;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainFrame.deselectTab();
        System.exit(0);
    }

}
