package com.brabeza.preview;

import java.awt.event.ActionEvent;

import javax.swing.JPanel;

/**
 * A panel of column choices: its buttons' listeners hand each action to it through
 * {@link #handleAction} (a column chosen) and {@link #reset} (the default columns again), and
 * the panel reacts in {@link #columnAction} and {@link #resetColumns}.
 */
public abstract class ColumnPanel extends JPanel {

    static void handleAction(ColumnPanel panel, ActionEvent event) {
        panel.columnAction(event);
    }

    static void reset(ColumnPanel panel, ActionEvent event) {
        panel.resetColumns(event);
    }

    /** Reacts to the choice of a column. */
    protected abstract void columnAction(ActionEvent event);

    /** Puts the default columns back. */
    protected abstract void resetColumns(ActionEvent event);
}
