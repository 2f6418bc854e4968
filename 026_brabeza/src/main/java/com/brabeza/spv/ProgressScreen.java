package com.brabeza.spv;

import java.awt.Component;

/**
 * The progress screen of a file being opened or saved: the main program's
 * {@link FileProgressDialog}.
 */
public class ProgressScreen {

    public static final int OPEN = FileProgressDialog.TYPE_OPEN;
    public static final int SAVE = FileProgressDialog.TYPE_SAVE;

    private ProgressScreen() {
    }

    public static void show(Component parent, int kind) {
        FileProgressDialog.showDialog(parent, kind);
    }

    public static void close() {
        FileProgressDialog.hideDialog();
    }
}
