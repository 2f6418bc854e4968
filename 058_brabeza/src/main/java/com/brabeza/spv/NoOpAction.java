/*
 * Menu action with a label and icon whose handler does nothing when triggered.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class NoOpAction extends AbstractAction {
    NoOpAction(SPVFrameMenu $, String content, Icon icon) {
        super(content, icon);
        this.owner = $;
    }

    public void actionPerformed(ActionEvent actionEvent) {
    }

    final SPVFrameMenu owner;

}
