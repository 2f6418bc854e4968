package com.brabeza.platform;

import com.brabeza.spv.SPVFrameMenu;

/**
 * Prints the view shown, as File > Print of the main program does.
 */
class PagePrinter {

    private PagePrinter() {
    }

    static void print() {
        SPVFrameMenu.doPrint();
    }
}
