package com.brabeza.shadow;

import com.brabeza.spv.SPVFrameMenu;

/**
 * Prints the view shown, as File > Print of the main program does.
 */
class PrintManager {

    PrintManager() {
    }

    static void print() {
        SPVFrameMenu.doPrint();
    }
}
