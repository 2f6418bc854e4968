package com.brabeza.ui;

import javax.swing.JOptionPane;

/**
 * The About box of the viewer: product name and the licence dialogs' debug switch.
 */
public class AboutDialog {

    /** Set while debugging the licence dialogs; false in normal use. */
    public static boolean REG_DEF_DEBUG = false;

    private AboutDialog() {
    }

    public static void show(java.awt.Component owner) {
        JOptionPane.showMessageDialog(owner, Messages.localize("PRODUCT_NAME_SPV"),
                Messages.localize("MENU_ABOUT_BRABEZA_SPV"), JOptionPane.INFORMATION_MESSAGE);
    }
}
