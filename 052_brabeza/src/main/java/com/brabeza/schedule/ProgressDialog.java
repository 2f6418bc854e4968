package com.brabeza.schedule;

import java.awt.Component;

import com.brabeza.spv.FileProgressDialog;

/**
 * The dialog shown while a large file is read: the main program's {@link FileProgressDialog}.
 */
public class ProgressDialog {

    /** Shows the dialog over the window, for reading (0) or writing (1). */
    public static void showDialog(Component parent, int type) {
        FileProgressDialog.showDialog(parent, type);
    }

    public static void hideDialog() {
        FileProgressDialog.hideDialog();
    }
}
