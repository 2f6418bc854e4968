package com.brabeza.desktop;

/**
 * The window whose open dialog a file chooser action answers.
 */
public class FileOpenHandler {

    final SPVFrame frame;

    public FileOpenHandler(SPVFrame frame) {
        this.frame = frame;
    }
}
