package com.brabeza.shadow;

import com.brabeza.spv.SPVFrameMenu;

/**
 * Prints the view shown, as File > Print of the main program does.
 */
class PrintService {

    PrintService() {
    }

    static void print() {
        SPVFrameMenu.doPrint();
    }
}
