package com.brabeza.valuation;

import com.brabeza.spv.gui.toolbar.SingleEntryDialog;

/**
 * What the valuation version's input dialog asks for: a date or a cost (the main program's
 * {@link SingleEntryDialog.Types}).
 */
public enum InputKind {
    DATE(SingleEntryDialog.Types.DATE),
    COST(SingleEntryDialog.Types.COST);

    final SingleEntryDialog.Types type;

    private InputKind(SingleEntryDialog.Types type) {
        this.type = type;
    }
}
