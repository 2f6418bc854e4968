package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The next button of the 017 task details pane: shows the next task of the view it follows.
 */
class NextEntryAction extends AbstractAction {

    NextEntryAction(String text) {
        super(text);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PredecessorFilter.nextEntry();
    }
}
