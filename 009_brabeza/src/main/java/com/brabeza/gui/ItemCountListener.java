/*
 * Fills the preferences dialog's unit-count field when a combo item becomes selected. Selecting
 * the item equal to the class's string constant shows the alternate unit count, and any other item
 * shows the default count. When RuntimeFlags.altFlow is set, the alternate value is written and
 * then overwritten by the default.
 */
package com.brabeza.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemCountListener implements ItemListener
{
    ItemCountListener(PreferencesDialog preferencesdialog)
    {
        super();
        panel = preferencesdialog;
    }

    @Override
    public void itemStateChanged(ItemEvent itemevent)
    {
        int i = itemevent.getStateChange();
        // A selection change fires DESELECTED for the old item and SELECTED for the new one.
        // Reacting only to SELECTED writes the field once per change.
        if(i == ItemEvent.SELECTED)
        {
            // The cast assumes the combo holds Strings. Any other item type throws
            // ClassCastException.
            String s = (String)itemevent.getItem();
            if(s.equals(AppConstants.getString(strings)))
            {
                PreferencesDialog.getUnitCountField().setText(Integer.toString(PreferencesDialog.getAlternateUnitCount()));
                if(!RuntimeFlags.altFlow)
                {
                    return;
                }
            }
            PreferencesDialog.getUnitCountField().setText(Integer.toString(PreferencesDialog.getDefaultUnitCount()));
        }
    }

    final PreferencesDialog panel;
    private static final String strings;

    static 
    {
        strings = decode("");
    }

    /** Removes the XOR mask from an encoded string constant. */
    private static String decode(String s)
    {
        char ac[] = s.toCharArray();
        int k = 0;
        do
        {
            int key;
            switch(k % 5)
            {
            case 0:
                key = 47;
                break;

            case 1:
                key = 16;
                break;

            case 2:
                key = 40;
                break;

            case 3:
                key = 109;
                break;

            default:
                key = 78;
                break;
            }
            ac[k] = (char) (ac[k] ^ key);
            k++;
        } while(k < ac.length);
        return (new String(ac)).intern();
    }
}
