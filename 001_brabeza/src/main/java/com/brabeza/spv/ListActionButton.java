package com.brabeza.spv;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * An entry of a ribbon popup list: a button that runs its action and shows its text in the list.
 */
class ListActionButton extends JButton {

    final ButtonListPanel owner;

    ListActionButton(ButtonListPanel owner, Action action) {
        super(action);
        this.owner = owner;
    }

    @Override
    public String toString() {
        return getText();
    }
}
