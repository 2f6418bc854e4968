package com.brabeza.desktop;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that shows the previous task of the view in the resource details panel.
 */
class AlternateAction extends AbstractAction {

    AlternateAction(String text) {
        super(text);
    }

    public void actionPerformed(ActionEvent e) {
        ResourceDetailsPanel.reloadAlternate();
    }
}
