package com.brabeza.settings;

import com.brabeza.spv.FormatIndex;

/**
 * The case of each date order in the settings dialog's switch: 1 for days first, 2 for months
 * first, 0 for the others ({@link FormatIndex}).
 */
public class FormatMap {

    public static final int[] indexMap = FormatIndex.formatOrdinals;

    private FormatMap() {
    }
}
