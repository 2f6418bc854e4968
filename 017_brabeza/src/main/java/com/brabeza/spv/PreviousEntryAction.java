package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The previous button of the 017 task details pane: shows the previous task of the view it
 * follows.
 */
class PreviousEntryAction extends AbstractAction {

    PreviousEntryAction(String text) {
        super(text);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PredecessorFilter.previousEntry();
    }
}
