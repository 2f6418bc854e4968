package com.brabeza.ui;

import java.awt.FlowLayout;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The 014 version's options panel: a row of buttons for its option commands (the language of the
 * texts, the default window settings, the file of the current project).
 */
public class OptionsPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public OptionsPanel() {
        super(new FlowLayout(FlowLayout.LEFT));
    }

    private JButton addButton(JButton button) {
        add(button);
        return button;
    }
}
