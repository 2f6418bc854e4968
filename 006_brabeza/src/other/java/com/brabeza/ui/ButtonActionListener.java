package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener {

    final ContentPanel owner;

    ButtonActionListener(ContentPanel owner) {
        this.owner = owner;
    }

    /** The button of a 007 ribbon popup list: the list panel handles the click. */
    private ButtonListPanel listOwner;

    ButtonActionListener(ButtonListPanel listOwner) {
        this.owner = null;
        this.listOwner = listOwner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (listOwner != null) {
            ButtonListPanel.handleButtonAction(listOwner, e);
            return;
        }
        owner.table.reload();
    }
}
