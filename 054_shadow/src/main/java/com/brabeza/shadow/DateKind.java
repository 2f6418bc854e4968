package com.brabeza.shadow;

import com.brabeza.spv.gui.toolbar.SingleEntryDialog;

/**
 * What the filter bar asks the user for in a {@link SingleDateDialog}: a date or a cost.
 */
public enum DateKind {
    DATE(SingleEntryDialog.Types.DATE),
    COST(SingleEntryDialog.Types.COST);

    final SingleEntryDialog.Types type;

    DateKind(SingleEntryDialog.Types type) {
        this.type = type;
    }
}
