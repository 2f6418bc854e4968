/*
 * Caches value, unit and format triples so that equal requests share one object, and renders each
 * one as a formatted number, a slash and a unit name. getInstance scans the static cache and
 * builds a new object only when no entry matches.
 */
package com.brabeza;

import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.Locale;

/**
 * A value with a time unit, formatted with a number format.
 * @see TimeUnit2
 */

public class FormattedUnit {    
    private double value;

    private TimeUnit2 unit;

    private FormattedUnit(double d, int i, NumberFormat f) {
        this.value = d;
        this.unit = TimeUnit2.getInstance(i);
        this.format = f;
    }


    private NumberFormat format = null;

    private static LinkedList cache = new LinkedList();


    /**
     * Linear scan of the shared cache. Entries are never removed, so the list grows by one for
     * each distinct triple.
     */
    public static FormattedUnit getInstance(double value, int i, NumberFormat f) {

        FormattedUnit n = null;

        for (int j = 0; j < cache.size(); j++) {
            n = (FormattedUnit)cache.get(j);
            if (n.matches(value, i, f)) {
                return n;
            }
        }

        n = new FormattedUnit(value, i, f);
        cache.add(n);

        return n;

    }


    /**
     * The unit is compared by its int value, the format by equals, and the value by exact double
     * comparison.
     */
    private boolean matches(double v, int i, NumberFormat f) {

        if ((v != this.value) || (i != unit.getValue())
                || (!f.equals(this.format))) {
            return false;
        } else {
            return true;
        }

    }


    @Override
    public String toString() {
        Locale locale = ProjectImporter.getLocale();

        // For example, a value of 8 that the format renders as "8" gives "8/" followed by the unit
        // text for the importer's locale.
        StringBuffer sb = new StringBuffer(format.format(value));
        sb.append("/");
        sb.append(TimeUnit2.format(unit, locale));

        return sb.toString();
    }

}
