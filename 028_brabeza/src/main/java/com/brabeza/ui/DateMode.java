package com.brabeza.ui;

/**
 * What the 028 version's prompt dialog asks for: a date or a whole number.
 */
public enum DateMode {
    DATE, INT
}
