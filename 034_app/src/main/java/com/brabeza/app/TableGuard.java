package com.brabeza.app;

/**
 * Flow switch of the grids; it stays at its initial value unless a debugging session sets it.
 */
public class TableGuard {

    public static boolean enabled = false;

    private TableGuard() {
    }
}
