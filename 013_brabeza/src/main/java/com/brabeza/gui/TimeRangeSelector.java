package com.brabeza.gui;

import java.awt.Component;

/**
 * The 013 gui version's dialog that asks for one date or cost ({@link DateDialog}).
 */
class TimeRangeSelector extends DateDialog {

    static void showModal(Component parent, DateDialogMode mode) {
        show(parent, mode);
    }
}
