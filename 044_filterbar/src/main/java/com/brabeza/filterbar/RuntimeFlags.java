package com.brabeza.filterbar;

/**
 * Flow flag of the page setup dialog (false in normal runs).
 */
class RuntimeFlags {

    static boolean flowFlag = false;
}
