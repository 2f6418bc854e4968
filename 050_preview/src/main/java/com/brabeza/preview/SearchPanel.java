package com.brabeza.preview;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The search row of the preview version: a text field, a label and the components
 * {@link ResizingGridBagLayout} narrows or hides when the row gets too wide (their sizes are kept
 * here). Its buttons' listeners hand each action to it through {@link #handleAction} and
 * {@link #save}, and the panel reacts in {@link #searchAction} and {@link #saveAction}.
 */
public abstract class SearchPanel extends JPanel {

    /** The field the text to search for is typed into. */
    protected final JTextField textField = new JTextField(20);

    /** The components the layout hides or narrows, and their sizes as laid out first. */
    Component firstComponent = null;
    Component secondComponent = null;
    JLabel labelComponent = null;
    JLabel labelCopy = null;
    int firstWidth = 0;
    int secondWidth = 0;
    int rowHeight = 0;
    int labelTextWidth = 0;

    protected SearchPanel() {
        setLayout(new ResizingGridBagLayout(this));
    }

    static void handleAction(SearchPanel panel, ActionEvent event) {
        panel.searchAction(event);
    }

    static void save(SearchPanel panel, ActionEvent event) {
        panel.saveAction(event);
    }

    /** Reacts to a press of the search button. */
    protected abstract void searchAction(ActionEvent event);

    /** Keeps the search (a press of the save button). */
    protected abstract void saveAction(ActionEvent event);
}
