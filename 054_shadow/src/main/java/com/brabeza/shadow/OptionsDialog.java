package com.brabeza.shadow;

import java.awt.Frame;

import com.brabeza.spv.prf.PreferencesDialog;

/**
 * The options dialog of the shadow version: the main program's {@link PreferencesDialog}, opened
 * at one of its pages (3 the mail account).
 */
public class OptionsDialog {

    private OptionsDialog() {
    }

    public static boolean showWithTab(Frame owner, int page) {
        return PreferencesDialog.showDialog(owner, page);
    }
}
