package com.brabeza.config;

/**
 * Told when the project of the 012 version's window is closed or loaded again, so a view forgets
 * what it showed.
 */
public interface ResetListener {

    void onReset();
}
