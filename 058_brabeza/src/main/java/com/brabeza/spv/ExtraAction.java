/*
 * Menu action that starts printing through the static SPVFrameMenu.doPrint; the event and the
 * stored menu take no part.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ExtraAction extends AbstractAction {
    ExtraAction(SPVFrameMenu $, String content, Icon icon) {
        super(content, icon);
        this.owner = $;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        SPVFrameMenu.doPrint();
    }

    final SPVFrameMenu owner;

}
