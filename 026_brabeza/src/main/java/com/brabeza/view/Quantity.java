/*
 * Holds a numeric amount rounded to two decimal places together with display text that ends in a
 * localized unit suffix chosen by the Currency. Every constructor resets amount and text and then
 * calls setAmountAndUnit, which does the rounding and builds the text; the Money constructor may
 * then swap in the money's own text. A separate boolean flag is kept with no effect on the amount
 * or text.
 */
package com.brabeza.view;

import com.brabeza.Currency;
import com.brabeza.Money;

public class Quantity {

    double amount;
    String text;
    /**
     * Stored and returned only; nothing in this class reads it.
     */
    boolean flag = false;

    public Quantity(double amount, Currency currency) {
        this.amount = 0;
        this.text = "";
        setAmountAndUnit(amount, currency);
    }

    public Quantity(Currency currency) {
        this.amount = 0;
        this.text = "";
        setAmountAndUnit(0, currency);
        // Clears the built text, so getText falls back to the strings[0] unit while the amount
        // stays 0.
        this.text = "";
    }

    public Quantity(Money money) {
        this.amount = 0;
        this.text = "";
        if (money == null) {
            // A null money gives zero days rather than an exception.
            setAmountAndUnit(0, Currency.DAYS);
            return;
        }
        setAmountAndUnit(money.getAmount(), money.getCurrency());
        String moneyText = money.getText();
        if (moneyText != null) {
            // The money's own text replaces the built one, but the amount stays rounded.
            text = moneyText;
        }
    }

    private void setAmountAndUnit(double amount, Currency currency) {
        this.amount = amount;
        String unit = "";
        // A null currency makes this enum switch throw a NullPointerException; currencies not
        // listed leave unit empty.
        switch (currency) {
            case HOURS:
                unit = Localizer.getString(strings[3]);
                break;
            case DAYS:
                unit = Localizer.getString(strings[0]);
                break;
            case WEEKS:
                unit = Localizer.getString(strings[1]);
                break;
            case MONTHS:
                unit = Localizer.getString(strings[2]);
                break;
            case MINUTES:
                unit = Localizer.getString(strings[4]);
                break;
            case PERCENT:
                unit = Localizer.getString(strings[6]);
                break;
        }
        // Rounds to two decimals: 1.236 becomes 123.6, rounds to 124 and ends as 1.24.
        this.amount *= 100;
        this.amount = Math.round(this.amount);
        this.amount /= 100;
        text = Double.toString(this.amount);
        // When the number text ends with strings[5], exactly two characters are cut before the
        // unit is added.
        if (text.endsWith(strings[5])) {
            text = text.substring(0, text.length() - 2);
        }
        text += unit;
    }

    public double getAmount() {
        return amount;
    }

    public String getText() {
        // Only an empty text with a zero amount falls back to the strings[0] unit text.
        if (text.isEmpty() && 0 == amount)
            return "" + Localizer.getString(strings[0]);
        return text;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }

    @Override
    public String toString() {
        return text;
    }

        /**
         * Seven entries: indexes 0 to 4 and 6 pick the unit for DAYS, WEEKS, MONTHS, HOURS,
         * MINUTES and PERCENT, and index 5 is the suffix trimmed in setAmountAndUnit.
         */
        private static final String[] strings;
        static {
        String[] decodedStrings = new String[7];
        for (int stringLoadIndex = 0; stringLoadIndex < decodedStrings.length; stringLoadIndex++) {
            decodedStrings[stringLoadIndex] = decode("");
        }
        strings = decodedStrings;
        }

    // Reverses the XOR masking of the embedded strings.
    private static String decode(String encoded) {
        char[] buffer2 = encoded.toCharArray();
        for (int index2 = 0; index2 < buffer2.length; index2++) {
            char ch = buffer2[index2];
            // Same five-key positional XOR as in the other classes, with this class's own keys.
            switch (index2 % 5)
            {
                case 0:  buffer2[index2] = (char)(ch ^ 0x2b); break;
                case 1:  buffer2[index2] = (char)(ch ^ 0x10); break;
                case 2:  buffer2[index2] = (char)(ch ^ 0x7c); break;
                case 3:  buffer2[index2] = (char)(ch ^ 0x44); break;
                default: buffer2[index2] = (char)(ch ^ 0x5a); break;
            }
        }
        return new String(buffer2).intern();
    }

}
