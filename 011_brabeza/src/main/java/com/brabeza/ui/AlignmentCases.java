package com.brabeza.ui;

import com.brabeza.Alignment;

/**
 * The case of each column alignment in the 011 task table's switch on it: 1 left, 2 centered,
 * 0 (no case: right) for the others.
 */
public final class AlignmentCases {

    public static final int[] cases = new int[Alignment.values().length];

    static {
        cases[Alignment.LEFT.ordinal()] = 1;
        cases[Alignment.CENTER.ordinal()] = 2;
    }
}
