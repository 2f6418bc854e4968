package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// puts the settings dialog's text into its text field
class TextUpdateListener implements ActionListener
{
	final SettingsDialog dialog;
    TextUpdateListener(SettingsDialog settingsdialog1)
    {
       dialog = settingsdialog1;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
    	SettingsDialog.getTextField().setText(SettingsDialog.getDefaultText());
    }
}
