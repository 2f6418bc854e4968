package com.brabeza.spv;

import com.brabeza.spv.gui.toolbar.SingleEntryDialog;

/**
 * What the filter bar's single entry dialog asks for: a date or a cost (the main program's
 * {@link SingleEntryDialog.Types}).
 */
public enum DialogMode {
    DATE(SingleEntryDialog.Types.DATE),
    COST(SingleEntryDialog.Types.COST);

    final SingleEntryDialog.Types type;

    private DialogMode(SingleEntryDialog.Types type) {
        this.type = type;
    }
}
