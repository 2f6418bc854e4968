/*
 * Menu action that closes the frame's detail view through a static call.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResetAction extends AbstractAction {
    ResetAction(SPVFrameMenu $, String content) {
        super(content);
        this.owner = $;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        SPVFrame.closeDetailView();
    }

    final SPVFrameMenu owner;

}
