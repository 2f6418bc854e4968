package com.brabeza.settings;

import com.brabeza.spv.gui.toolbar.SingleEntryDialog;

/**
 * What the filter bar asks the user for in a {@link DateDialog}: a date or a cost.
 */
public enum DialogType {
    DATE(SingleEntryDialog.Types.DATE),
    COST(SingleEntryDialog.Types.COST);

    final SingleEntryDialog.Types type;

    DialogType(SingleEntryDialog.Types type) {
        this.type = type;
    }
}
