/*
 * Gives each MPXJ DataType ordinal an index: DATE 1, DURATION 2, CURRENCY 3, others 0; a constant
 * absent from the runtime enum is skipped.
 */
package com.brabeza;

import net.sf.mpxj.DataType;

class DataTypeIndexMap { static final int[] dataTypeIndex
        = new int[DataType.values().length]; static {
    try {
        dataTypeIndex[DataType.DATE.ordinal()] = 1;
    } catch (NoSuchFieldError e) { }
    try {
        dataTypeIndex[DataType.DURATION.ordinal()] = 2;
    } catch (NoSuchFieldError e) { }
    try {
        dataTypeIndex[DataType.CURRENCY.ordinal()] = 3;
    } catch (NoSuchFieldError e) { }
}
}
