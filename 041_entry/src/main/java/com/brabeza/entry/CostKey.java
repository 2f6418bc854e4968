package com.brabeza.entry;

import com.brabeza.spv.gui.toolbar.SingleEntryDialog;

/**
 * What the filter bars ask the user for in a {@link PriceDialog}: a cost or a date.
 */
public enum CostKey {
    COST(SingleEntryDialog.Types.COST),
    DATE(SingleEntryDialog.Types.DATE);

    private final SingleEntryDialog.Types type;

    CostKey(SingleEntryDialog.Types type) {
        this.type = type;
    }

    /** The kind of entry of the main program's dialog. */
    public SingleEntryDialog.Types getType() {
        return type;
    }
}
