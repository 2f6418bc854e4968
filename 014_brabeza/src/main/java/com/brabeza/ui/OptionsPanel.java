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

    /** Adds a button that shows the texts in the language of the given tag. */
    public JButton addLanguage(String caption, Icon icon, String languageTag) {
        return addButton(new JButton(new LanguageAction(this, caption, icon, languageTag)));
    }

    /** Adds a button that takes the stored window settings again. */
    public JButton addApplyDefault(String caption, Icon icon) {
        return addButton(new JButton(new ApplyDefaultAction(this, caption, icon)));
    }

    /** Adds a button that opens the file of the current project again. */
    public JButton addShowNode(String caption, Icon icon) {
        return addButton(new JButton(new ShowNodeAction(this, caption, icon)));
    }

    private JButton addButton(JButton button) {
        add(button);
        return button;
    }
}
