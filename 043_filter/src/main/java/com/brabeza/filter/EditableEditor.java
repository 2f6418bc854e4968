package com.brabeza.filter;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * An editor whose value is chosen from a list or typed; the list starts with the initial value.
 */
class EditableEditor extends EditorComponent {

    EditableEditor(EditorSettings settings, SettingsOwner owner) {
        super(settings, owner);
    }

    JComponent createField() {
        JComboBox box = new JComboBox();
        box.setEditable(true);
        String text = initialText();
        if (text.length() > 0) {
            box.addItem(text);
        }
        return box;
    }
}
