package com.brabeza.viewer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The date separator choice of the {@link OptionsDialog}: lists the date formats with the
 * separator chosen, and sets the saved separator back (the dialog saves it on OK).
 */
public class TimeZoneListener implements ItemListener {

    private final OptionsDialog dialog;
    private final String savedSeparator;

    public TimeZoneListener(OptionsDialog dialog, String savedSeparator) {
        this.dialog = dialog;
        this.savedSeparator = savedSeparator;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        Object chosen = OptionsDialog.getFormatCombo().getSelectedItem();
        if (chosen == null)
            return;
        StringSetting separator = Session.dateSeparatorSetting();
        separator.setValue(chosen.toString());
        TextUtil.refreshFormats();
        OptionsDialog.refreshIntervals();
        separator.setValue(savedSeparator);
        TextUtil.refreshFormats();
    }
}
