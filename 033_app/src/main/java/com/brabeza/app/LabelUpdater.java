/*
 * On any action event, sets the dialog's shared image label to the text of the third format
 * option.
 */
package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LabelUpdater implements ActionListener
{
    final ExportOptionsDialog owner;

    LabelUpdater (final ExportOptionsDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed (ActionEvent e)
    {
        ExportOptionsDialog.getImageLabel ().setText (ExportOptionsDialog.getFormatOptionThree ());
    }
}
