package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SuccessorPredecessorAction extends AbstractAction {
    SuccessorPredecessorAction(MainMenu $, String content) {
        super(content);
        this.owner = $;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        ViewSwitcher.setViewMode(LinkMode.SUCCESSOR_PREDECESSOR);
    }

    final MainMenu owner;

}
