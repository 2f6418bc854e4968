package com.brabeza.view;

/**
 * What the single value prompt asks for: a date or a number.
 */
public enum InputMode {
    DATE, NUMBER
}
