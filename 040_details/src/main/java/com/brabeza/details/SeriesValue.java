package com.brabeza.details;

import com.brabeza.Money;
import com.brabeza.spv.BrabezaDuration;

/**
 * The work of one period of the details version's usage data (the main program's
 * {@link BrabezaDuration}).
 */
public class SeriesValue extends BrabezaDuration {

    public SeriesValue(Money amount) {
        super(amount);
    }
}
