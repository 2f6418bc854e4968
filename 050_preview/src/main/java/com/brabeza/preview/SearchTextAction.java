package com.brabeza.preview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that passes the text of the search panel to the application frame.
 */
class SearchTextAction extends AbstractAction {
    final SearchPanel owner;

    SearchTextAction(SearchPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        AppFrame.search(owner.textField.getText());
    }
}
