/*
 * Menu action that shows the frame's print preview; the stored menu takes no part.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshAction extends AbstractAction {
    RefreshAction(SPVFrameMenu $, String content, Icon icon, SPVFrame spvframe) {
        super(content, icon);
        this.owner = $;
        this.frame = spvframe;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        frame.printPreview();
    }

    final SPVFrame frame;
    final SPVFrameMenu owner;

}
