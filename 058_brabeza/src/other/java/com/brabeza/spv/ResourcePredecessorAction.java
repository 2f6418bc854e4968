package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResourcePredecessorAction extends AbstractAction {
    ResourcePredecessorAction(MainMenu $, String content) {
        super(content);
        this.owner = $;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        ViewSwitcher.setViewMode(LinkMode.RESOURCE_PREDECESSOR);
    }

    final MainMenu owner;

}
