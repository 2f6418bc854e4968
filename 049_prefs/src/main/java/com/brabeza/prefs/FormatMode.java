package com.brabeza.prefs;

/**
 * What the prefs version's input dialog asks for: a date or a number (a cost).
 */
public enum FormatMode {
    DATE,
    NUMBER;

    /** The filter bar's name for a number: a cost. */
    public static final FormatMode COST = NUMBER;
}
