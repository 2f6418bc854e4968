package com.brabeza.ui;

import com.brabeza.Alignment;

/**
 * The case of each column alignment in the 011 task table's switch on it: 1 left, 2 centered,
 * 0 (no case: right) for the others.
 */
public final class ff {

    public static final int[] a = new int[Alignment.values().length];

    static {
        a[Alignment.LEFT.ordinal()] = 1;
        a[Alignment.CENTER.ordinal()] = 2;
    }
}
