package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TextCommandAction
        extends AbstractAction {
    final EditorPanel owner;

    TextCommandAction(EditorPanel editorPanel) {
        super();
        owner = editorPanel;
    }

    public void actionPerformed(ActionEvent event) {
        CommandHandler.execute(owner.textField.getText());
    }
}


 // class TextCommandAction
