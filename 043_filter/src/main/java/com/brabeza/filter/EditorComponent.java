package com.brabeza.filter;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The editor a field's editor settings make: the field's name, its editing component and its
 * unit in a row, with the field's tool tip.
 */
abstract class EditorComponent extends JPanel {

    final EditorSettings settings;
    final SettingsOwner owner;

    EditorComponent(EditorSettings settings, SettingsOwner owner) {
        this.settings = settings;
        this.owner = owner;
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setAlignmentX(Component.LEFT_ALIGNMENT);
        if (null != settings.getName()) {
            add(new JLabel(settings.getName()));
        }
        JComponent editor = createField();
        if (null != settings.getTooltip()) {
            editor.setToolTipText(settings.getTooltip());
        }
        add(editor);
        if (null != settings.getUnit()) {
            add(new JLabel(settings.getUnit()));
        }
    }

    /** The text the field starts with: the default value, else the hint. */
    String initialText() {
        if (null != settings.getDefaultValue()) {
            return settings.getDefaultValue().toString();
        }
        return (null == settings.getHint()) ? "" : settings.getHint();
    }

    /** The component the value is edited in. */
    abstract JComponent createField();
}
