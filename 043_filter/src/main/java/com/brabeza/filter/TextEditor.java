package com.brabeza.filter;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * An editor of a one-line value, as many columns wide as its settings say.
 */
class TextEditor extends EditorComponent {

    TextEditor(EditorSettings settings, SettingsOwner owner) {
        super(settings, owner);
    }

    JComponent createField() {
        return new JTextField(initialText(), settings.getWidth());
    }
}
