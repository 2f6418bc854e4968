/*
 * Holds a timestamp, the DateFormat meant for it and a float rate, and toString joins the three
 * after fixed labels built at class load.
 */
package com.brabeza.spv;

import java.text.DateFormat;
import java.util.Date;

public class DateSample {
    private Date timestamp;
    private DateFormat formatter;
    private float rate;

    /**
     * Three labels built once by xorToString: toString puts label 0 before the timestamp, label 1
     * before the formatter and label 2 before the rate.
     */
    private static final String[] labels;

    static {
        labels = new String[]{
                xorToString("".toCharArray()),
                xorToString("".toCharArray()),
                xorToString("".toCharArray())
        };
    }

    public DateSample(Date timestamp, DateFormat formatter, float rate) {
        this.timestamp = timestamp;
        this.formatter = formatter;
        this.rate = rate;
    }

    public Date getTimestamp() { return timestamp; }
    public DateFormat getFormatter() { return formatter; }
    public float getRate() { return rate; }

    @Override
    public String toString() {
        // Uses Date.toString and DateFormat.toString directly, so the formatter is not applied to
        // the timestamp here, and a null timestamp or formatter throws NullPointerException.
        return labels[0] + timestamp.toString()
                + labels[1] + formatter.toString()
                + labels[2] + rate + "";
    }

    private static String xorToString(char[] src) {
        // XORs each character in place with a key picked by its position modulo 5, then interns
        // the resulting string.
        for (int i = 0; i < src.length; i++) {
            char c = src[i];
            switch (i % 5) {
                case 1:
                    c = (char) (c ^ 19);
                    break;
                case 2:
                    c = (char) (c ^ 13);
                    break;
                case 3:
                    c = (char) (c ^ 110);
                    break;
                case 4:
                    c = (char) (c ^ 54);
                    break;
                default:
                    c = (char) (c ^ 8);
                    break;
            }
            src[i] = c;
        }
        return new String(src).intern();
    }
}
