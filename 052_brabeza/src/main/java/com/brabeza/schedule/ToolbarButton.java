/*
 * JButton built from an Action whose toString returns the button text, so lists or combos holding
 * it display that label.
 */
package com.brabeza.schedule;

import javax.swing.Action;
import javax.swing.JButton;

class ToolbarButton
        extends JButton
{
    final ActionListPanel owner;

    ToolbarButton(ActionListPanel panel, Action action)
    {
        super(action);
        owner = panel;
    }

    @Override
    public String toString()
    {
        return getText();
    }
}
