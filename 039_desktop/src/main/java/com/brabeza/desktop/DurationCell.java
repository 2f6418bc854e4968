package com.brabeza.desktop;

import net.sf.mpxj.Duration;

import com.brabeza.steelj.SteelJDuration;

/**
 * A duration cell of the desktop version's task grid: a task's duration columns may hold a text,
 * an MPXJ Duration or a SteelJDuration; the cell shows each as text (an empty cell for none), as
 * the main program's grid does.
 */
public class DurationCell implements Comparable<DurationCell> {

    private final Object value;

    public DurationCell(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof Duration) {
            return ((Duration) value).toString();
        }
        if (value instanceof SteelJDuration) {
            return ((SteelJDuration) value).toString();
        }
        return "";
    }

    public int compareTo(DurationCell other) {
        String a = toString();
        String b = other.toString();
        double x = leadingNumber(a);
        double y = leadingNumber(b);
        if (!Double.isNaN(x) && !Double.isNaN(y) && x != y) {
            return Double.compare(x, y);
        }
        return a.compareTo(b);
    }

    private static double leadingNumber(String s) {
        if (s.isEmpty() || s.charAt(0) < '0' || s.charAt(0) > '9') {
            return Double.NaN;
        }
        int end = 0;
        boolean dot = false;
        while (end < s.length()) {
            char c = s.charAt(end);
            if (c >= '0' && c <= '9') {
                end++;
            } else if (c == '.' && !dot) {
                dot = true;
                end++;
            } else {
                break;
            }
        }
        return Double.parseDouble(s.substring(0, end));
    }
}
