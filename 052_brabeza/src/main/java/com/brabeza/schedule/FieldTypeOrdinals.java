/*
 * Maps FieldType ordinals to switch indexes: TASK gives 1, RESOURCE_NAMES 2, DATE 3, HYPERLINK 4,
 * and every other constant 0. Each assignment has its own try, so a constant missing at run time
 * leaves only its own slot at 0.
 */
package com.brabeza.schedule;

import com.brabeza.FieldType;

class FieldTypeOrdinals {
	static final int[] ordinals =  new int[FieldType.values().length];

    static {
        try {
            FieldTypeOrdinals.ordinals[FieldType.TASK.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try {
            FieldTypeOrdinals.ordinals[FieldType.RESOURCE_NAMES.ordinal()] = 2;
        }
        catch (NoSuchFieldError e2) {}
        try {
            FieldTypeOrdinals.ordinals[FieldType.DATE.ordinal()] = 3;
        }
        catch (NoSuchFieldError e3) {}
        try {
            FieldTypeOrdinals.ordinals[FieldType.HYPERLINK.ordinal()] = 4;
        }
        catch (NoSuchFieldError e4) {}
    }
}
