package com.brabeza.datepicker;

import com.brabeza.spv.gui.toolbar.SingleEntryDialog;

/**
 * What the filter bar asks the user for in a {@link SingleDateDialog}: a date or a cost.
 */
public enum DateUnit {
    DATE(SingleEntryDialog.Types.DATE),
    COST(SingleEntryDialog.Types.COST);

    private final SingleEntryDialog.Types type;

    DateUnit(SingleEntryDialog.Types type) {
        this.type = type;
    }

    /** The kind of entry of the main program's dialog. */
    public SingleEntryDialog.Types getType() {
        return type;
    }
}
