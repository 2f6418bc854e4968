package com.brabeza.gui;

/** A switch the file chooser's branches test: 0 unless set. */
class GlobalFlags {

    static int mode = 0;

    private GlobalFlags() {
    }
}
