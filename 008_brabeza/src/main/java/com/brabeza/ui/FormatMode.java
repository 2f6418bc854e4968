package com.brabeza.ui;

/**
 * What a single-value input dialog asks for: a date, or an amount (named NUMBER by one dialog and
 * CURRENCY by the other).
 */
public enum FormatMode {
    DATE,
    NUMBER,
    CURRENCY
}
