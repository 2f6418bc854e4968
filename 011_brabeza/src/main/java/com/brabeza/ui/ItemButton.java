package com.brabeza.ui;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * An entry of a 011 ribbon popup list: a button for the action, shown in the list by its text.
 */
public class ItemButton extends JButton {

    final ItemListPanel owner;

    public ItemButton(ItemListPanel owner, Action action) {
        super(action);
        this.owner = owner;
    }

    @Override
    public String toString() {
        return getText();
    }
}
