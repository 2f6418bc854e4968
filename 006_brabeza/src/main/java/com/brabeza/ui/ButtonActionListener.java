/*
 * Routes a button click to one of two handlers fixed by the constructor: a popup list panel
 * handles it, or else the owning content panel's table is reloaded.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener {

    final ContentPanel owner;
    private ButtonListPanel listOwner = null;

    ButtonActionListener(ContentPanel owner) {
        this.owner = owner;
    }

    /** The button of the 007 ribbon's popup list: the list panel handles the click. */
    ButtonActionListener(ButtonListPanel listOwner) {
        this.owner = null;
        this.listOwner = listOwner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A non-null list owner takes precedence. That constructor sets owner to null, so
        // returning here keeps the reload line from running without an owner.
        if (listOwner != null) {
            ButtonListPanel.handleButtonAction(listOwner, e);
            return;
        }
        owner.table.reload();
    }
}
