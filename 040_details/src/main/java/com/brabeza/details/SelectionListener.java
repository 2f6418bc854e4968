package com.brabeza.details;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.toolbar.DateRangeDialog;

/**
 * The preset box of the options toolbar: choosing the date range entry (the third, as in the main
 * program's filter bar) asks for the range with the main program's {@link DateRangeDialog}; a
 * cancelled dialog sets the box back to its first entry.
 */
class SelectionListener implements ActionListener {

    /** The index of the date range entry of the preset box. */
    static final int RANGE_INDEX = 2;

    final OptionsToolBar owner;
    final String title;
    final OptionsToolBar toolbar;

    SelectionListener(OptionsToolBar owner, String title, OptionsToolBar toolbar) {
        this.owner = owner;
        this.title = title;
        this.toolbar = toolbar;
    }

    public void actionPerformed(ActionEvent e) {
        if (RANGE_INDEX != toolbar.getPresetCombo().getSelectedIndex()) {
            toolbar.getPresetCombo().setToolTipText(null);
            return;
        }
        DateRangeDialog.showDialog(SPVFrame.spvFrame);
        if (DateRangeDialog.STATUS_OK != DateRangeDialog.getDialogStatus()) {
            toolbar.getPresetCombo().setSelectedIndex(0);
            return;
        }
        Selection selection = new Selection(DateRangeDialog.getFromDate(), DateRangeDialog.getToDate());
        toolbar.setSelection(selection);
        SimpleDateFormat format = Formats.dateFormat();
        toolbar.getPresetCombo().setToolTipText(title + " " + format.format(selection.dateFrom()) + " - "
                + format.format(selection.dateTo()));
    }
}
