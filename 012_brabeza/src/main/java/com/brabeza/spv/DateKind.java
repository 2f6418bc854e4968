package com.brabeza.spv;

/**
 * What the 012 version's filter bar asks the single entry dialog for ({@link DialogMode}).
 */
public class DateKind {

    public static final DialogMode DATE = DialogMode.DATE;
    public static final DialogMode COST = DialogMode.COST;

    private DateKind() {
    }
}
