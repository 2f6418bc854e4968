/*
 * Lookup table that maps each ColumnKind ordinal to a small case number from 1 to 4 for use in
 * switches; kinds not listed keep 0.
 */
package com.brabeza.ui;

import com.brabeza.ColumnKind;

class ColumnKindSwitchMap {
    static final int[] ordinals = new int[ColumnKind.values().length];
    static {
        // Each assignment has its own try, so a constant missing at run time (NoSuchFieldError)
        // leaves only its own slot at 0.
        try { ordinals [ColumnKind.TASK.ordinal()] = 1; } catch (NoSuchFieldError e) {  }
        try { ordinals [ColumnKind.RESOURCE_NAMES.ordinal()] = 2; } catch (NoSuchFieldError e) {  }
        try { ordinals [ColumnKind.DATE.ordinal()] = 3; } catch (NoSuchFieldError e) {  }
        try { ordinals [ColumnKind.HYPERLINK.ordinal()] = 4; }
        catch (NoSuchFieldError e) {}
    }
}
