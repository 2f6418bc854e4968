/*
 * Swing action that, when fired, reloads the tab MainWindow reports as active, then asks
 * MainWindow to show SPVFrame.VIEW_TASK_USAGE with a null second argument.
 */
package com.brabeza.annotationui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.spv.SPVFrame;

class CommandAction extends AbstractAction {

    final MainWindow owner;

    CommandAction(final MainWindow owner, String text, Icon icon) {
        super(text, icon);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        MainWindow.getActiveTab().reload();
        MainWindow.showView(SPVFrame.VIEW_TASK_USAGE, null);
    }
}
