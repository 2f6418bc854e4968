/*
 * Toolbar button driven by an Action; its string form is the button's text.
 */
package com.brabeza.schedule;

import javax.swing.Action;
import javax.swing.JButton;

class ToolbarButton2 extends JButton
{
    final Host owner;

    ToolbarButton2(Host owner, Action action)
    {
        super(action);

        this.owner = owner;
    }

    public String toString()
    {
        return getText();
    }
}
