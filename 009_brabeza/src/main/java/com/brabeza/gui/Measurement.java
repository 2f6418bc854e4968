package com.brabeza.gui;

import java.util.Date;

/**
 * A measurement recorded on a specific date.
 *
 */
public class Measurement implements Comparable {

    /**
     * The date the measurement was recorded.
     */
    private Date date;


    /**
     * Name of the measurement series.
     */
    private String name = null;

    /**
     * The value of the measurement.
     */
    private float value;
    private static final String[] strings;

    private int rank;

    /**
     * Constructs a new <code>Measurement</code>.
     *
     * @param date  the date on which the measurement was recorded.
     * @param value the value of the measurement.
     */
    public Measurement(Date date, String name, float value, int rank) {

        this.date = date;
        if (name != null) {
            this.name = name.trim();
        }
        this.value = value;
        this.rank = rank;

    }

    /**
     * Returns the date relating to this measurement.
     *
     * @return the date.
     */
    public Date getDate() {
        return (this.date);
    }

    /**
     * Returns the name of the series.
     *
     * @return the name
     */
    public String getName() {
        return (this.name);
    }

    /**
     * Returns the value of the measurement.
     *
     * @return the value.
     */
    public float getValue() {
        return (this.value);
    }

    /**
     * Returns the name, date and value of this measurement in a string.
     *
     * @return the text.
     */
    public String toString() {

        StringBuffer result = new StringBuffer();

        result.append(strings[0]);
        result.append(this.name);
        result.append(strings[1]);
        result.append(this.date);
        result.append(strings[1]);
        result.append(this.value);
        result.append("");

        return result.toString();

    }

    /**
     * Compares this item with another.
     *
     * @param object The item to compare.
     *
     * @return An int, less than zero if this item is less than the specified item, 
     *         zero if they are the same, and greater than zero if this item is 
     *         greater than the specified item. 
     */
    public int compareTo(Object object) {
        Measurement other = (Measurement)object;
        return (this.date.compareTo(other.date));
    }

    /**
     * Override equals
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Measurement that = (Measurement)o;

        if (rank != that.rank) return false;

        return true;
    }

    /**
     * Override hash code
     */
    public int hashCode() {
        return rank;
    }

    static {
        final String[] decStrings = {"", ""
        };
        for (int i = 0; i < decStrings.length; i++) {
            final char[] cArray = decStrings[i].toCharArray();
            for (int k = 1 > cArray.length ? 0 : 1, j = 0; ; j++) {
                if (k != 0) {
                    for (j = 0; j < cArray.length; j++) {
                        cArray[j] = (char)(cArray[j] ^ (int)(j % 5 == 0 ? '3' : (j % 5 == 1 ? 'Z' : (j % 5 == 2 ? 'u' : (j % 5 == 3 ? '\u0011' : '_')))));
                    }
                    k = 0;
                }
                else {
                    if (j >= cArray.length) break;
                }
            }
            decStrings[i] = new String(cArray).intern();
        }
        strings = decStrings;
    }
}
