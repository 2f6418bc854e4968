/*
 * Handles the OK button of InputDialog2. It stores the trimmed text, hides the dialog and turns on
 * EntryPanel's alternative label only when the stored value is nonempty.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener
{
    final InputDialog2 dialog;

    OkButtonListener(InputDialog2 inputDialog)
    {
        dialog = inputDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Trimming first means that text made only of spaces counts as empty in the length check
        // below.
        InputDialog2.setValue(
                InputDialog2.getTextField().getText().trim());
        InputDialog2.getDialog().setVisible(false);
    	EntryPanel.setAltLabel(InputDialog2.getValue().length() > 0);
    }
}
