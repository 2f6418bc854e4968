/*
 * Switches the application language when triggered: it stores its language code in
 * MainFrame.selectedLanguage, then has the main frame instance reload its language; the owner
 * panel is only stored.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class LanguageAction extends AbstractAction {
final String language;
final OptionsPanel owner;

LanguageAction(final OptionsPanel owner, final String caption, final Icon icon, final String code) {
    super(caption, icon);
    this.owner = owner;
    this.language = code;
}

public void actionPerformed(final ActionEvent e) {
    MainFrame.selectedLanguage = this.language;
    MainFrame.instance.reloadLanguage();
}
}
