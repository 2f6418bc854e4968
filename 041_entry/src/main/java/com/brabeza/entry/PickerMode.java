package com.brabeza.entry;

import com.brabeza.spv.gui.toolbar.SingleEntryDialog;

/**
 * What the filter bar asks the user for in a {@link DateDialog}: a date or a cost.
 */
public enum PickerMode {
    DATE(SingleEntryDialog.Types.DATE),
    COST(SingleEntryDialog.Types.COST);

    private final SingleEntryDialog.Types type;

    PickerMode(SingleEntryDialog.Types type) {
        this.type = type;
    }

    /** The kind of entry of the main program's dialog. */
    public SingleEntryDialog.Types getType() {
        return type;
    }
}
