package com.brabeza.filterbar;

import com.brabeza.spv.SPVFrameMenu;

/**
 * Prints the view shown, as File > Print of the main program does.
 */
class PrintService {

    private PrintService() {
    }

    static void print() {
        SPVFrameMenu.doPrint();
    }
}
