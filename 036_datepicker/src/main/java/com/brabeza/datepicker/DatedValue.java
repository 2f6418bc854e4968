/*
 * A value object pairing a date, trimmed text, a float amount and an int key. Ordering uses the
 * date alone while equality and hashing use the key alone, so two values with the same key are
 * equal even with different dates. A sorted set therefore treats values with the same date as
 * duplicates, while a hash set treats values with the same key as duplicates.
 */
package com.brabeza.datepicker;

import java.util.Date;

/**
 * A floating point number with a date and a text attached to it.
 */
public class DatedValue implements Comparable {
    /*				constructors				*/

    public DatedValue(Date date, String text, float amount, int key) {
        this.date = date;

        // Null text is kept as null instead of being trimmed.
        if (null != text)
            this.text = text.trim();
        this.amount = amount;
        this.key = key;
    }

    /*				query				*/

    public Date getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public float getAmount() {
        return amount;
    }

    public String toString() {
        // Null text or date appear as "null" in the joined string; the labels are fixed once at
        // class load.
        return labels[0] + text + labels[1] + date + labels[1] + amount + "";
    }

    // allows us to sort lists of values by date
    public int compareTo(Object o) {
        // A non-DatedValue argument throws ClassCastException, and a null date on either side
        // throws NullPointerException.
        DatedValue other = (DatedValue) o;
        return date.compareTo(other.date);
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        DatedValue that = (DatedValue) obj;

        // Only the key decides equality; date, text and amount are ignored.
        if (key != that.key)
            return false;

        return true;
    }

    public int hashCode() {
        // Returning the key keeps hashCode consistent with equals.
        return key;
    }

    /*				data				*/

    private Date date;
    private String text;
    private float amount;

    private int key;

    /*			constants			*/
    private final static String[] labels = {
            unscrambleChars("".toCharArray()),
            unscrambleChars("".toCharArray())
    };

    /**
     * XORs each character in place with a key picked by position modulo 5, then interns the
     * result.
     */
    private static String unscrambleChars(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 7;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 79;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
