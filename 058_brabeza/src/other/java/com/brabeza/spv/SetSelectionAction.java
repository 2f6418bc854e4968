package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SetSelectionAction extends AbstractAction {
    SetSelectionAction(MainMenu $, String content, Icon icon) {
        super(content, icon);
        this.owner = $;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        SPVFrame.setSelection(Selections.current());
    }

    final MainMenu owner;

}
