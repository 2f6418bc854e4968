package com.brabeza.details;

import com.brabeza.Money;
import com.brabeza.spv.BrabezaDuration;

/**
 * A duration as the details version's usage table shows it (the main program's
 * {@link BrabezaDuration}).
 */
public class MoneyValue extends BrabezaDuration {

    public MoneyValue(Money amount) {
        super(amount);
    }
}
