package com.brabeza.details;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The previous button of the detail panel: shows the previous task of the table it follows.
 */
class PrevAction extends AbstractAction {

    PrevAction(String text) {
        super(text);
    }

    public void actionPerformed(ActionEvent e) {
        DetailPanel.reloadInfo();
    }
}
