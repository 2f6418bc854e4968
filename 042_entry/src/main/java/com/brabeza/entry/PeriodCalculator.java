package com.brabeza.entry;

import com.brabeza.valuation.DateMapBase;

/**
 * The period arithmetic of the entry history grouping: the valuation version's
 * {@link DateMapBase} (alignToPeriod).
 */
public class PeriodCalculator extends DateMapBase {
}
