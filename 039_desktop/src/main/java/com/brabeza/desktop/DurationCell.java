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
        return toString().compareTo(other.toString());
    }
}
