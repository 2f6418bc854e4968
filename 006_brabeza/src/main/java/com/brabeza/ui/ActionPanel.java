package com.brabeza.ui;

import javax.swing.JPanel;

/**
 * A panel whose extra part can be shown or hidden (toggled) by an action.
 */
public class ActionPanel extends JPanel {

    private boolean open = false;

    /** Shows the panel's content when show is true and it is hidden, hides it otherwise. */
    public void toggle(boolean show) {
        open = show && !open;
        for (java.awt.Component component : getComponents()) {
            component.setVisible(open);
        }
        revalidate();
        repaint();
    }

    public boolean isOpen() {
        return open;
    }
}
