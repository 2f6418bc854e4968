package com.brabeza.app;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JPanel;

/**
 * A panel that runs its action when it is clicked within its area.
 */
public class ClickablePanel extends JPanel {

    private final Action action;

    public ClickablePanel(Action action) {
        this.action = action;
        addMouseListener(new ClickAdapter(this));
    }

    /** Whether the point lies within the panel. */
    public boolean hitTest(int x, int y) {
        return contains(x, y);
    }

    /** Runs the panel's action. */
    public void activate() {
        if (null != action && action.isEnabled()) {
            action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getName()));
        }
    }
}
