/*
 * On any item change, sets change recording to the owner's checkbox state, reading the box itself
 * rather than the event.
 */
package com.brabeza.preview;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SettingCheckListener implements ItemListener
{
    final OptionsPanel owner;

    SettingCheckListener(final OptionsPanel optionspanel)
    {
        super();
        owner = optionspanel;
    }

    public void itemStateChanged(final ItemEvent itemevent)
    {
        ChangeRecorder.getInstance().setRecording(OptionsPanel.checkBoxOf(owner).isSelected());
    }
}
