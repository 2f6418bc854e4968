/*
 * Hands out shared instances for a value, time unit and NumberFormat, so equal combinations reuse
 * one object. obtain scans a static list in order and returns the first match, or builds a new
 * instance and appends it. toString renders the value with its format, followed by a slash and the
 * unit's label for the locale from Flags.
 */
package com.brabeza;

import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.Locale;

public class NumberFormatKey {
    
    private double value;

    private TimeUnit2 unit;
    
    private NumberFormat format = null;
    
    private static LinkedList cache = new LinkedList();
    
    private NumberFormatKey(
        final double newValue,
        final int newUnit,
        final NumberFormat newFormat) {
        
        value  = newValue;
        unit   = TimeUnit2.getInstance(newUnit);
        format = newFormat;
    }
    
    public static NumberFormatKey obtain(
        final double newValue,
        final int newUnit,
        final NumberFormat newFormat) {
    
        NumberFormatKey n = null;
        
        for (int i = 0; i < cache.size(); i = i + 1) {
        
            NumberFormatKey key = (NumberFormatKey)cache.get(i);
        
            // Values are compared with ==, so a NaN value never matches and each call with NaN
            // appends another instance.
            if (key.matches(newValue, newUnit, newFormat)) {
                return key;
            }
        }
        
        n = new NumberFormatKey(newValue, newUnit, newFormat);
        cache.add(n);
        return n;
    }
    
    private boolean matches(
        final double newValue,
        final int newUnit,
        final NumberFormat newFormat) {
        
        return
            (newValue == value) &&
            (newUnit  == unit.getValue()) &&
            (newFormat.equals(format));
    }

    @Override
    public String toString()
    {
        final Locale locale = Flags.getLocale();
        
        // For a format that prints 8 as "8", this yields "8/" followed by the unit label.
        StringBuffer buffer = new StringBuffer(format.format(value));

        buffer.append("/");

        buffer.append(
            TimeUnit2.getLabel(unit, locale));
        
        return buffer.toString();
    }
}
