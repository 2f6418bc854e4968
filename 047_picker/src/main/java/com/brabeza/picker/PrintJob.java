package com.brabeza.picker;

import com.brabeza.spv.SPVFrameMenu;

/**
 * Prints the view shown, as File > Print of the main program does.
 */
class PrintJob {

    private PrintJob() {
    }

    static void print() {
        SPVFrameMenu.doPrint();
    }
}
