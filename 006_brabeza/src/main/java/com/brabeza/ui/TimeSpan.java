/*
 * Holds a duration as a number rounded to two decimals, together with a display text made of that
 * number and a localized unit label. Every constructor goes through applyValue, which picks the
 * label via UnitSwitchMap from the Instrument's ordinal, rounds, trims the number's text and
 * appends the label. getText, toDisplayString and describe return the same string, with a zero
 * value shown as a fixed localized label, while toString shows zero as an empty string.
 */
package com.brabeza.ui;

import com.brabeza.DurationValue;
import com.brabeza.Instrument;

public class TimeSpan {
    double value = 0;
    String text = "";
    private static final String[] strings = {decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};

    public TimeSpan(double value, Instrument dut) {
        applyValue(value, dut);
    }

    /** A span of the value in the unit (the 017 task table names the unit by {@link com.brabeza.TimeUnit}). */
    public TimeSpan(double value, com.brabeza.TimeUnit unit) {
        // Maps the unit to the Instrument constant of the same name; Enum.valueOf throws
        // IllegalArgumentException if there is none.
        applyValue(value, Instrument.valueOf(unit.name()));
    }

    public TimeSpan(DurationValue value) {
        // With Messages.debugLevel zero, a null duration becomes zero days.
        if (value == null) {
            applyValue(0d, Instrument.DAYS);
            if (Messages.debugLevel == 0) {
                return;
            }
        }

        applyValue(value.getValue(), value.getUnit());
    }

    private void applyValue(double len, Instrument dut) {
        this.value = len;
        String unit = "";
        // A mapped case outside 1 to 6 leaves the label empty, so the text is just the number.
        switch (UnitSwitchMap.map[dut.ordinal()]) {
            case 1:
                unit = Messages.localize(strings[2]);
                break;
            case 2:
                unit = Messages.localize(strings[5]);
                break;
            case 3:
                unit = Messages.localize(strings[1]);
                break;
            case 4:
                unit = Messages.localize(strings[6]);
                break;
            case 5:
                unit = Messages.localize(strings[3]);
                break;
            case 6:
                unit = Messages.localize(strings[0]);
                break;
        }

        // Rounds half up to two decimals: 1.236 becomes 123.6, then 124, then 1.24.
        value *= 100;
        value = Math.round(value) / 100.0d;
        text = Double.toString(value);
        // When the text ends with the suffix in strings[4], two characters are cut off before the
        // unit label is added.
        if (text.endsWith(strings[4])) {
            text = text.substring(0, text.length() - 2);
        }

        text += unit;
    }

    public double getValue() {
        return value;
    }

    /** The value with its unit (the 017 task table's name of {@link #getText()}). */
    public String toDisplayString() {
        return getText();
    }

    /** The value with its unit (the 017 status renderer's name of {@link #getText()}). */
    public String describe() {
        return getText();
    }

    public String getText() {
        // The test is on the rounded value, so 0.004 counts as zero: it becomes 0.4, rounds to 0
        // and gives 0.0.
        if (0 == value) {
            return "" + Messages.localize(strings[1]);
        }

        return text;
    }

    @Override
    public String toString() {
        if (0 == value) {
            return "";
        }
        return text;
    }

    // XOR-decodes an obfuscated literal
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The XOR key is chosen by position modulo 5, so it repeats every five characters; the
            // result is interned.
            switch (i % 5) {
                case 0:
                    key = 112;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 51;
                    break;
                default:
                    key = 43;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
