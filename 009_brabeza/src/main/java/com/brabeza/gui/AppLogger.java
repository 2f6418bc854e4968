package com.brabeza.gui;

/**
 * The gui version's log and message boxes under the name the settings, licence and table classes
 * use: {@link Log}.
 */
public class AppLogger extends Log {

    protected AppLogger() {
    }
}
