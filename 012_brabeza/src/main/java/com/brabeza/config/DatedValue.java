/*
 * Holds a date, a trimmed text, a float value and an id as one entry. Entries sort by date, but
 * equality and hash code depend on the id alone, so two entries with the same date can still be
 * unequal and two with different dates can be equal.
 */
package com.brabeza.config;

import java.util.Date;

public class DatedValue implements Comparable {

    private Date date;
    private String text;
    private float value;
    private int id;

    public DatedValue(Date date, String text, float value, int id) {
        this.date = date;
        // A null text is kept as null rather than trimmed.
        if (text != null) {
            this.text = text.trim();
        }
        this.value = value;
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public float getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Places the text, the date and the value between the two label constants.
        return labels[1] + text
                + labels[0] + date + labels[0] + value
                + "";
    }

    public int compareTo(Object o) {
        return date.compareTo(((DatedValue) o).date);
    }

    @Override
    public boolean equals(Object che) {
        if (this == che) {
            return true;
        }

        if ((che == null) || (getClass() != che.getClass())) {
            return false;
        }

        DatedValue a = (DatedValue) che;
        if (this.id != a.id) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return id;
    }

    private static final String[] labels = new String[]{
            "".intern(),
            "".intern()
    };

}
