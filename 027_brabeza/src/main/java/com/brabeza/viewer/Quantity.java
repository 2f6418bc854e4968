/*
 * Holds an amount of time with its TimeUnit, optionally backed by a DateRange, and turns it into
 * display text. Every constructor goes through applyAmount, so stored amounts are rounded to two
 * decimals. toString prefers the range's own display text, returns nothing for a zero amount, and
 * otherwise joins the number with a unit suffix. describe replaces an empty zero result with a
 * label, and flagged plays no part in either text.
 */
package com.brabeza.viewer;

import com.brabeza.TimeUnit;

public class Quantity {

    /**
     * Seven entries are unmasked at load time with keys 96, 23, 38, 62 and 32, cycling by
     * position. Entry 4 is compared as stored, and the others are looked up through
     * Labels.getText.
     */
    private static final String[] labels;
    TimeUnit unit;
    double amount = 0.0;
    DateRange range = null;
    boolean flagged = false;

    static {
        String[] encoded = {"", "", "", "", "", "", ""};
        String[] decoded = new String[7];
        for (int slot = 0; slot < encoded.length; slot++) {
            char[] chars = encoded[slot].toCharArray();
            int index = 0;
            // unmask with a five-value rolling key
            do {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 96;
                        break;
                    case 1:
                        key = 23;
                        break;
                    case 2:
                        key = 38;
                        break;
                    case 3:
                        key = 62;
                        break;
                    default:
                        key = 32;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[slot] = new String(chars).intern();
        }
        labels = decoded;
    }

    public Quantity(double amount, TimeUnit unit) {
        this.applyAmount(amount, unit);
    }

    public Quantity(TimeUnit unit) {
        this.applyAmount(0.0, unit);
    }

    /**
     * The range is kept so that toString can use its display text, and its duration and unit are
     * copied in. With a null range and Labels.mode 0, the quantity is zero DAYS.
     */
    public Quantity(DateRange range) {
        this.range = range;
        if (range == null) {
            this.applyAmount(0.0, TimeUnit.DAYS);
            if (Labels.mode == 0) return;
        }
        this.applyAmount(range.getDuration(), range.getUnit());
    }

    // Stores the amount rounded to two decimals.
    private void applyAmount(double amount, TimeUnit unit) {
        // For example, 1.236 becomes 123.6, Math.round gives 124, and 1.24 is stored. For -0.125,
        // -12.5 rounds up to -12, and -0.12 is stored.
        this.amount = amount;
        this.unit = unit;
        this.amount *= 100.0;
        this.amount = Math.round(this.amount) / 100.0;
    }

    public double getAmount() {
        return this.amount;
    }

    public String describe() {
        String text = this.toString();
        // An empty text can also come from a range whose display text is empty. In that case the
        // label is used only when the amount is zero as well.
        if (text.isEmpty() && 0.0 == this.amount) {
            return "" + Labels.getText(Quantity.labels[0]);
        }
        return text;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    @Override
    public String toString() {
        int mode = Labels.mode;
        if (this.range != null) {
            // A non-null display text from the range wins even when the amount is zero.
            String text = this.range.getDisplayText();
            if (text != null) {
                return text;
            }
        }
        if (this.amount == 0.0) {
            return "";
        }
        String suffix;
        // TimeUnitSwitchMap.byOrdinal maps the unit's ordinal to a case number, and units mapped
        // outside 1 to 6 get no suffix.
        switch (TimeUnitSwitchMap.byOrdinal[this.unit.ordinal()]) {
            case 1:
                suffix = Labels.getText(Quantity.labels[2]);
                if (mode == 0) break;
            case 2:
                suffix = Labels.getText(Quantity.labels[3]);
                if (mode == 0) break;
            case 3:
                suffix = Labels.getText(Quantity.labels[0]);
                if (mode == 0) break;
            case 4:
                suffix = Labels.getText(Quantity.labels[1]);
                if (mode == 0) break;
            case 5:
                suffix = Labels.getText(Quantity.labels[5]);
                if (mode == 0) break;
            case 6:
                suffix = Labels.getText(Quantity.labels[6]);
                if (mode == 0) break;
            default:
                suffix = "";
        }
        // Double.toString(3.0) gives "3.0". When the text ends with labels[4], its last two
        // characters are cut before the suffix is added.
        String number = Double.toString(this.amount);
        if (number.endsWith(Quantity.labels[4])) {
            number = number.substring(0, number.length() - 2);
        }
        return number + suffix;
    }
}
