package com.brabeza.prefs;

import com.brabeza.spv.SPVFrameMenu;

/**
 * Prints the view shown, as File > Print of the main program does.
 */
class PrintManager {

    private PrintManager() {
    }

    static void print() {
        SPVFrameMenu.doPrint();
    }
}
