package com.brabeza.ui;

import com.brabeza.Money;

/**
 * A duration or amount shown in a cell of the 011 tables: a {@link Money} with the text the
 * cells show.
 */
public class Decimal extends Money {

    public Decimal(Money money) {
        super(money.getAmount(), money.getUnits(), money.getUnit());
    }

    public Decimal(double amount, Enum<?> unit) {
        super(amount, unit);
    }

    /** The amount with its unit, as the cells show it. */
    public String toDisplayString() {
        return getText();
    }
}
