package com.brabeza.chart;

/**
 * Marks the {@link RangeKey} constructor that only {@link RangeOwner} calls.
 */
final class RangeOwnerAccess {

    private RangeOwnerAccess() {
    }
}
