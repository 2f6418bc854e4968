/*
 * Swing action that, each time it fires, passes the current text of the owner's search field to
 * CommandHandler.execute.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TextCommandAction
        extends AbstractAction {
    final ActionHost owner;

    TextCommandAction(ActionHost editorPanel) {
        super();
        owner = editorPanel;
    }

    public void actionPerformed(ActionEvent event) {
        CommandHandler.execute(owner.searchTextField.getText());
    }
}


 // class TextCommandAction
