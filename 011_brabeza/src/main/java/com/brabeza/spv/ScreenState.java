package com.brabeza.spv;

/**
 * The screen of the 011 main frame while a file loads: the progress box the main program shows
 * (its {@link FileProgressDialog}) for large files.
 */
public class ScreenState {

    private ScreenState() {
    }

    /** Shows the progress box over the frame. */
    public static void showProgress(java.awt.Component frame) {
        FileProgressDialog.showDialog(frame, FileProgressDialog.TYPE_OPEN);
    }

    /** Takes the progress box away, if it is shown. */
    public static void restore() {
        FileProgressDialog.hideDialog();
    }
}
