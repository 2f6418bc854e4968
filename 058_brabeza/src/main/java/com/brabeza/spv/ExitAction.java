/*
 * Menu action that saves the frame's column view and then ends the JVM with status 0.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ExitAction extends AbstractAction {
    ExitAction(SPVFrameMenu $, String content, Icon icon) {
        super(content, icon);
        this.owner = $;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        // This save has to come first, because System.exit ends the process.
        SPVFrame.saveColumnView();
        System.exit(0);
    }

    final SPVFrameMenu owner;

}
