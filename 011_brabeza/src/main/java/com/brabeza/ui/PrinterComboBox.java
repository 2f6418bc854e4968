package com.brabeza.ui;

/**
 * The printer box of the 011 page settings panel: the 007 print setup's printer box
 * ({@link ServiceComboBox}, of a fixed width) on the 011 panel.
 */
class PrinterComboBox extends ServiceComboBox {

    PrinterComboBox(PageSetupPanel owner, String[] names, Object unused) {
        super(null, names, unused);
    }
}
