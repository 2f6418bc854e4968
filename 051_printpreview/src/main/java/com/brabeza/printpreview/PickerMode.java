package com.brabeza.printpreview;

import com.brabeza.spv.gui.toolbar.SingleEntryDialog;

/**
 * What the print preview version's entry dialog asks for: a date or a cost (the main program's
 * {@link SingleEntryDialog.Types}).
 */
public enum PickerMode {
    DATE(SingleEntryDialog.Types.DATE),
    COST(SingleEntryDialog.Types.COST);

    final SingleEntryDialog.Types type;

    private PickerMode(SingleEntryDialog.Types type) {
        this.type = type;
    }
}
