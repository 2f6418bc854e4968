/*
 * When an action fires, clears the text of the label that SettingsDialog.getIconLabel returns,
 * reaching it through that static accessor rather than the stored dialog.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearTextListener implements ActionListener
{
    final SettingsDialog dialog;

    ClearTextListener(SettingsDialog settingsDialog)
    {
        dialog = settingsDialog;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        SettingsDialog.getIconLabel().setText("");
    }
}
