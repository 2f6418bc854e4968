package com.brabeza.app;

import com.brabeza.spv.gui.toolbar.SingleEntryDialog;

/**
 * What the single-entry dialog asks for: the main program's {@link SingleEntryDialog.Types}.
 */
public class SelectionMode {

    public static final SingleEntryDialog.Types DATE = SingleEntryDialog.Types.DATE;
    public static final SingleEntryDialog.Types COST = SingleEntryDialog.Types.COST;

    private SelectionMode() {
    }
}
