package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction extends AbstractAction
{
    final SettingsDialog dialog;

    RefreshAction(SettingsDialog settingsDialog)
    {
        dialog = settingsDialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        SettingsDialog.refreshPasswordRowNow();
    }
}
