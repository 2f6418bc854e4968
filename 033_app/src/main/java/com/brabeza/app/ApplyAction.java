package com.brabeza.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action of the settings dialog.
 * Verifies the input, updates and stores the dialog's configuration and finishes the dialog.
 */
class ApplyAction extends AbstractAction {
    ApplyAction(SettingsDialog dialog, String text, FieldCheck checker) {
        super(text);
        this.dialog = dialog;
        this.checker = checker;
    }

    @Override
    public void actionPerformed(ActionEvent actinevt) {
        checker.verify();
        // update the configuration from the form's entries
        dialog.config.update(new ConfigChange(SettingsDialog.getForm(dialog).getEntries(), dialog.config.getValues()));
        // store the configuration
        dialog.configStore.store(false, dialog.config);
        SettingsDialog.finish(dialog);
    }

    // members
    final SettingsDialog dialog;
    final FieldCheck checker;
} //end of file
