package com.brabeza.filter;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * An editor of a text of several lines, as many columns wide as its settings say.
 */
class MultilineEditor extends EditorComponent {

    MultilineEditor(EditorSettings settings, SettingsOwner owner) {
        super(settings, owner);
    }

    JComponent createField() {
        JTextArea area = new JTextArea(initialText(), 4, settings.getWidth());
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        return new JScrollPane(area);
    }
}
