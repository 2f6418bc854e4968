package com.brabeza.gui;

/** A switch the annotation dialog's loops test: 0 unless set. */
class ControlFlags {

    static int mode = 0;

    private ControlFlags() {
    }
}
