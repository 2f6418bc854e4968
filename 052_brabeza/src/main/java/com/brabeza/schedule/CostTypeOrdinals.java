/*
 * Maps DateField ordinals to small switch indexes: DATE gives 1, COST gives 2 and every other
 * constant gives 0. A NoSuchFieldError for either constant is swallowed, leaving that slot at 0.
 */
package com.brabeza.schedule;

class CostTypeOrdinals {
	static final int[] ordinals = new int[DateField.values().length];

    static {
        try {
            CostTypeOrdinals.ordinals[DateField.DATE.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try {
            CostTypeOrdinals.ordinals[DateField.COST.ordinal()] = 2;
        }
        catch (NoSuchFieldError e2) {}
    }
}
