package com.brabeza.support;

import com.brabeza.spv.FormatIndex;

/**
 * The case of each date order in the options dialog's switch: 1 for days first, 2 for months
 * first, 0 for the others ({@link FormatIndex}).
 */
public class FormatMap {

    public static final int[] orderIndex = FormatIndex.formatOrdinals;

    private FormatMap() {
    }
}
