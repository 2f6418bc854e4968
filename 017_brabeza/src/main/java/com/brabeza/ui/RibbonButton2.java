package com.brabeza.ui;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * An entry of the 017 ribbon's drop-down list ({@link RibbonPanel2}): a button with its command,
 * which the list shows by its text.
 */
public class RibbonButton2 extends JButton {

    final RibbonPanel2 owner;

    public RibbonButton2(RibbonPanel2 owner, Action action) {
        super(action);
        this.owner = owner;
    }

    @Override
    public String toString() {
        return getText();
    }
}
