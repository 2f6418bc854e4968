package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The button of the task detail pane that shows the previous task of the list.
 */
final class SecondaryAction extends AbstractAction {

    SecondaryAction(String label) {
        super(label);
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        RelationsPanel.refreshPrevious();
    }
}
