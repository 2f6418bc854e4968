package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResetAction extends AbstractAction {
    ResetAction(MainMenu $, String content) {
        super(content);
        this.owner = $;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        SPVFrame.resetAll();
    }

    final MainMenu owner;

}
