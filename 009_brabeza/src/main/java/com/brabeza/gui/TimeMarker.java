/*
 * Holds a date, the DateFormat used to show it and a float value for one timeline marker; only the
 * constructor sets the fields. toString joins the three fields with labels from the TEXT array,
 * which the static block fills when the class loads.
 */
package com.brabeza.gui;

import java.text.DateFormat;
import java.util.Date;

/**
 * Holds a date together with the format and value of its marker.
 */
public class TimeMarker
{
    private Date date;
    private DateFormat format;
    private float value;

    /**
     * Three label strings used by toString, assigned only once every slot is filled.
     */
    private static final String[] TEXT;

    static {
        // Decodes the labels in passes. Each pass XORs the characters of the current encoded text
        // with a key chosen by position modulo 5, interns the result and stores it at index. The
        // first pass (current -1) fills slot 0, pass 0 fills slot 1 and pass 1 fills slot 2, then
        // assigns TEXT.
        String[] strings = new String[3];
        String[] target = strings;
        int index = 0;
        String encoded = "";
        int next = -1;
        decode:
        while (true) {
            int current = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int remaining = length;
            char[] buffer = chars;
            // State 1 checks whether every character is done; state 0 converts the character at
            // pos and advances pos.
            int state;
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char ch = work[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 114;
                                break;
                            case 1:
                                key = 53;
                                break;
                            case 2:
                                key = 35;
                                break;
                            case 3:
                                key = 29;
                                break;
                            default:
                                key = 72;
                                break;
                        }
                        work[at] = (char) (ch ^ key);
                        pos++;
                        if (remaining != 0) {
                            break;
                        }
                        work = buffer;
                        at = remaining;
                    }
                    state = 1;
                    continue;
                }
                // A complete buffer becomes the value for the slot chosen by the previous pass.
                if (remaining <= pos) {
                    String value = new String(buffer).intern();
                    switch (current) {
                        case 0:
                            target[index] = value;
                            target = strings;
                            index = 2;
                            encoded = "";
                            next = 1;
                            continue decode;
                        case 1:
                            target[index] = value;
                            TEXT = strings;
                            break decode;
                        default:
                            target[index] = value;
                            target = strings;
                            index = 1;
                            encoded = "";
                            next = 0;
                            continue decode;
                    }
                }
                state = 0;
            }
        }
    }

    /**
     * Constructor
     * @param date The date represented
     * @param format The format to use for the marker
     * @param value The value of the timemarker
     */
    public TimeMarker(Date date, DateFormat format, float value)
    {
        // References are stored as given, so the Date and DateFormat objects stay shared with the
        // caller.
        this.date = date;
        this.format = format;
        this.value = value;
    }

    /**
     * Getter for the timemarker's date
     * @return The date used for the timemarker
     */
    public Date getDate() { return date; }

    /**
     * Getter for the timemarker's format
     * @return The DateFormat object used
     */
    public DateFormat getFormat() { return format; }

    /**
     * Getter for the value of the marker
     */
    public float getValue() { return value; }

    @Override
    public String toString() {
        // Builds TEXT[2] + date + TEXT[0] + format + TEXT[1] + value. A null date or format throws
        // NullPointerException at its toString call; a value of 1.5f appends "1.5".
        String retrn = TEXT[2];
        retrn += date.toString();
        retrn += TEXT[0];
        retrn += format.toString();
        retrn += TEXT[1];
        retrn += value + "";

        return retrn;
    }
}
