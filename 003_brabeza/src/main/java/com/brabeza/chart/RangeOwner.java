package com.brabeza.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranges of values (low..high) the chart version keeps, each under its {@link RangeKey}.
 */
public class RangeOwner {

    private final List<RangeKey> keys = new ArrayList<RangeKey>();

    /** The key of the range, made the first time the range is asked for. */
    RangeKey keyOf(Integer low, Integer high) {
        for (RangeKey key : keys) {
            if (RangeKey.getLow(key).equals(low) && RangeKey.getHigh(key).equals(high)) {
                return key;
            }
        }
        RangeKey key = new RangeKey(this, low, high, null);
        keys.add(key);
        return key;
    }
}
