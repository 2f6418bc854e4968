package com.brabeza.ui;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * An entry of a ribbon popup list: a button for the action, shown by the list's renderer.
 */
public class ActionButton extends JButton {

    final ButtonListPanel owner;

    public ActionButton(ButtonListPanel owner, Action action) {
        super(action);
        this.owner = owner;
    }

    @Override
    public String toString() {
        return getText();
    }
}
