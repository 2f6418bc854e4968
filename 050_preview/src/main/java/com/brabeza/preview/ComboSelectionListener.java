/*
 * On any item change, stores the date format combo's current value, refreshes the date formats,
 * then sets the date format back to the name given at construction. The refresh therefore sees the
 * selected value, while the name given at construction is what remains stored afterwards.
 */
package com.brabeza.preview;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ComboSelectionListener implements ItemListener
{
    final OptionsDialog owner;
    final String name;

    ComboSelectionListener(final OptionsDialog owner, final String name)
    {
        super();
        this.owner = owner;
        this.name = name;
    }

    public void itemStateChanged(final ItemEvent e)
    {
        final String selectedValue = (String) OptionsDialog.getDateFormatCombo().getSelectedItem();
        AppSettings.getInstance().setDateFormat(selectedValue);
        OptionsDialog.refreshDateFormatsNow();
        AppSettings.getInstance().setDateFormat(name);
    }
}
