package com.brabeza.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * A tab of the 014 version's editor: the indexed texts of an entry; its commands (such as
 * {@link IndexedAction}) change them, store them in the entry and tell the view.
 */
public class EditorTab extends JPanel {

    private static final long serialVersionUID = 1L;

    final EditorEntry entry;
    final EntryView view;
    private final IndexedStringMap strings;
    private final JTextArea text = new JTextArea();

    public EditorTab(EditorEntry entry, EntryView view, IndexedStringMap strings) {
        super(new BorderLayout());
        this.entry = entry;
        this.view = view;
        this.strings = strings;
        text.setEditable(false);
        add(text, BorderLayout.CENTER);
        refresh(this);
    }

    static IndexedStringMap getStringMap(EditorTab tab) {
        return tab.strings;
    }

    /** Shows the texts of the tab again. */
    static void refresh(EditorTab tab) {
        tab.text.setText(tab.strings.getContents());
        tab.repaint();
    }
}
