package com.brabeza.ui;

import com.brabeza.Amount;

/**
 * A cell of the 014 version's usage timeline: an amount of work in one period.
 */
public class CellValue {

    private final Amount amount;

    public CellValue(Amount amount) {
        this.amount = amount;
    }

    public Amount getAmount() {
        return amount;
    }

    /** The amount in its own unit. */
    public double getValue() {
        return (null == amount) ? 0 : amount.getValue();
    }

    @Override
    public String toString() {
        return (null == amount || 0 == amount.getValue()) ? "" : amount.toString();
    }
}
