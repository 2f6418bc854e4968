package com.brabeza.options;

import com.brabeza.spv.SPVFrame;

/**
 * A project file to open in the main window: the one the user picks in the window's open dialog.
 */
public class TaskSource {

    private TaskSource() {
    }

    /** A source whose file the user chooses when it is opened. */
    public static TaskSource create() {
        return new TaskSource();
    }

    /** Shows the main window's open dialog; the file chosen there is opened. */
    void open() {
        if (null != SPVFrame.spvFrame) {
            SPVFrame.spvFrame.displayFileChooser();
        }
    }
}
