package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ShowDialogAction extends AbstractAction {
    ShowDialogAction(MainMenu $, String content, Icon icon, SPVFrame spvframe) {
        super(content, icon);
        this.owner = $;
        this.frame = spvframe;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        frame.showDialog();
    }

    final SPVFrame frame;
    final MainMenu owner;

}
