package com.brabeza.ui;

/**
 * What the single entry dialog of the 007 version asks for: a date, or a number (an amount).
 */
public enum InputMode {
    DATE, NUMBER
}
