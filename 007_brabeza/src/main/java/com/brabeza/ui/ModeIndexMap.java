package com.brabeza.ui;

/**
 * What the 007 single entry dialog asks for, by its mode: 1 a date, 2 a number.
 */
final class ModeIndexMap {

    static final int[] modeIndex = new int[InputMode.values().length];

    static {
        modeIndex[InputMode.DATE.ordinal()] = 1;
        modeIndex[InputMode.NUMBER.ordinal()] = 2;
    }

    private ModeIndexMap() {
    }
}
