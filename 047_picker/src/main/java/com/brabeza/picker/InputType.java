package com.brabeza.picker;

/**
 * What the single entry dialog ({@link ValueInputDialog}) asks for: a date or a number.
 */
public enum InputType {
    DATE, NUMBER
}
