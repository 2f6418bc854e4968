package com.brabeza.details;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The next button of the detail panel: shows the next task of the table it follows.
 */
class NextAction extends AbstractAction {

    NextAction(String text) {
        super(text);
    }

    public void actionPerformed(ActionEvent e) {
        DetailPanel.reloadHistory();
    }
}
