package com.brabeza.ui;

/**
 * The paper size box of the 011 page settings panel: the 007 print setup's paper size box
 * ({@link SizeComboBox}, of a fixed width) on the 011 panel.
 */
class MediaComboBox extends SizeComboBox {

    MediaComboBox(PageSetupPanel owner, String[] names, Object unused) {
        super(null, names, unused);
    }
}
