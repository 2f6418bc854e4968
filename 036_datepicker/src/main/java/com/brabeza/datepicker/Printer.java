package com.brabeza.datepicker;

import com.brabeza.spv.SPVFrameMenu;

/**
 * Prints the view shown in the program's window (the main program's print command).
 */
public class Printer {

    private Printer() {
    }

    public static void print() {
        SPVFrameMenu.doPrint();
    }
}
