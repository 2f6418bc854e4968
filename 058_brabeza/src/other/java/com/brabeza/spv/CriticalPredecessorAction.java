package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CriticalPredecessorAction extends AbstractAction {
    CriticalPredecessorAction(MainMenu $, String content) {
        super(content);
        this.owner = $;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        ViewSwitcher.setViewMode(LinkMode.CRITICAL_PREDECESSOR);
    }

    final MainMenu owner;

}
