package com.brabeza.ui;

import java.awt.Component;

import com.brabeza.spv.FileProgressDialog;

/**
 * The box shown while a large file opens or saves (the main program's
 * {@link FileProgressDialog}).
 */
public class ProgressIndicator {

    public static final int TYPE_OPEN = FileProgressDialog.TYPE_OPEN;
    public static final int TYPE_SAVE = FileProgressDialog.TYPE_SAVE;

    private ProgressIndicator() {
    }

    public static void show(Component parent, int type) {
        FileProgressDialog.showDialog(parent, type);
    }

    public static void dismiss() {
        FileProgressDialog.hideDialog();
    }
}
