package com.brabeza.dateselect;

/**
 * What the value input dialog asks for: a date or a number.
 */
public enum InputType {
    DATE,
    NUMBER
}
