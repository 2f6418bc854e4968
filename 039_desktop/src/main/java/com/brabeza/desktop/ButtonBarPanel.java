package com.brabeza.desktop;

import javax.swing.JPanel;

/**
 * The button bar above the table of the desktop window's task list view.
 */
public class ButtonBarPanel extends JPanel {

    final TablePanel2 owner;

    public ButtonBarPanel(TablePanel2 owner) {
        this.owner = owner;
    }
}
