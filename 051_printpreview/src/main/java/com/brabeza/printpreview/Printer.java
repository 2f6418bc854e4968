package com.brabeza.printpreview;

import com.brabeza.spv.SPVFrameMenu;

/**
 * Prints the view shown, as File > Print of the main program does.
 */
class Printer {

    private Printer() {
    }

    static void print() {
        SPVFrameMenu.doPrint();
    }
}
