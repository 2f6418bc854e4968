/*
 * Holds a duration as an amount rounded to two decimals plus an Instrument unit, optionally backed
 * by a DurationValue whose own label takes priority when displayed. All three constructors go
 * through assign, so the rounding applies however a span is built. toString turns the amount into
 * text followed by a unit label looked up through Messages, and getDisplayText adds a label for a
 * zero span. The approximate flag is only stored and returned here.
 */
package com.brabeza.gui;

import com.brabeza.DurationValue;
import com.brabeza.Instrument;

public class TimeSpan {

    double amount = 0;
    Instrument unit;
    boolean approximate = false;
    /**
     * When non-null, the label of source replaces the computed text in toString; if that label is
     * null, the text falls back to amount and unit.
     */
    DurationValue source = null;

    public TimeSpan(double amt, Instrument tu) {
        assign(amt, tu);
    }

    public TimeSpan(Instrument tu) {
        assign(0, tu);
    }

    /**
     * A null DurationValue yields 0 in DAYS with no source, so toString returns the empty string
     * for it.
     */
    public TimeSpan(DurationValue d) {
        source = d;
        if (d == null) {
            assign(0, Instrument.DAYS);
        }
        else {
            assign(d.getAmount(), d.getUnit());
        }
    }

    /**
     * Rounds by scaling: 1.234 becomes 123.4, Math.round gives 123, and dividing by 100 leaves
     * 1.23. Math.round rounds halves upward, so an exact -123.5 becomes -123.
     */
    private void assign(double amt, Instrument tu) {
        amount = amt;
        unit = tu;
        // round amount to two decimals
        amount = amount * 100;
        amount = Math.round(amount);
        amount = amount / 100;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * A label is added only when toString is empty and the amount is exactly 0. A non-zero span
     * whose source label is empty therefore stays empty.
     */
    public String getDisplayText() {
        String txt = this.toString();
        if (txt.isEmpty()) {
            if (0 == amount) {
                txt += Messages.lookup(labels[0]);
            }
        }
        return txt;
    }

    public void setApproximate(boolean a) {
        this.approximate = a;
    }

    public boolean isApproximate() {
        return approximate;
    }

    /**
     * Seven keys built once from literals, each character XORed with a key cycling 54, 90, 99, 71,
     * 111 by index modulo 5. Indexes 0 to 5 are passed to Messages.lookup as unit labels, while
     * index 6 is compared directly against the number text.
     */
    private static final String[] labels;
    static {
        String[] lbls = new String[7];
        char[] a29 = "".toCharArray();
        for (int x = 0; x < a29.length; x++) {
            switch (x % 5) {
            case 0:
                a29[x] ^= 54;
                break;
            case 1:
                a29[x] ^= 90;
                break;
            case 2:
                a29[x] ^= 99;
                break;
            case 3:
                a29[x] ^= 71;
                break;
            default:
                a29[x] ^= 111;
            }
        }
        lbls[0] = new String(a29).intern();
        char[] b29 = "".toCharArray();
        for (int x = 0; x < b29.length; x++) {
            switch (x % 5) {
            case 0:
                b29[x] ^= 54;
                break;
            case 1:
                b29[x] ^= 90;
                break;
            case 2:
                b29[x] ^= 99;
                break;
            case 3:
                b29[x] ^= 71;
                break;
            default:
                b29[x] ^= 111;
            }
        }
        lbls[1] = new String(b29).intern();
        char[] c29 = "".toCharArray();
        for (int x = 0; x < c29.length; x++) {
            switch (x % 5) {
            case 0:
                c29[x] ^= 54;
                break;
            case 1:
                c29[x] ^= 90;
                break;
            case 2:
                c29[x] ^= 99;
                break;
            case 3:
                c29[x] ^= 71;
                break;
            default:
                c29[x] ^= 111;
            }
        }
        lbls[2] = new String(c29).intern();
        char[] d29 = "".toCharArray();
        for (int x = 0; x < d29.length; x++) {
            switch (x % 5) {
            case 0:
                d29[x] ^= 54;
                break;
            case 1:
                d29[x] ^= 90;
                break;
            case 2:
                d29[x] ^= 99;
                break;
            case 3:
                d29[x] ^= 71;
                break;
            default:
                d29[x] ^= 111;
            }
        }
        lbls[3] = new String(d29).intern();
        char[] e29 = "".toCharArray();
        for (int x = 0; x < e29.length; x++) {
            switch (x % 5) {
            case 0:
                e29[x] ^= 54;
                break;
            case 1:
                e29[x] ^= 90;
                break;
            case 2:
                e29[x] ^= 99;
                break;
            case 3:
                e29[x] ^= 71;
                break;
            default:
                e29[x] ^= 111;
            }
        }
        lbls[4] = new String(e29).intern();
        char[] f29 = "".toCharArray();
        for (int x = 0; x < f29.length; x++) {
            switch (x % 5) {
            case 0:
                f29[x] ^= 54;
                break;
            case 1:
                f29[x] ^= 90;
                break;
            case 2:
                f29[x] ^= 99;
                break;
            case 3:
                f29[x] ^= 71;
                break;
            default:
                f29[x] ^= 111;
            }
        }
        lbls[5] = new String(f29).intern();
        char[] g29 = "".toCharArray();
        for (int x = 0; x < g29.length; x++) {
            switch (x % 5) {
            case 0:
                g29[x] ^= 54;
                break;
            case 1:
                g29[x] ^= 90;
                break;
            case 2:
                g29[x] ^= 99;
                break;
            case 3:
                g29[x] ^= 71;
                break;
            default:
                g29[x] ^= 111;
            }
        }
        lbls[6] = new String(g29).intern();
        labels = lbls;
    }

    @Override
    public String toString() {
        String unitlabel = "";
        double val = amount;
        if (source != null) {
            String disp = source.getLabel();
            if (disp != null) {
                return disp;
            }
        }
        // Checked after the source label, so a labelled zero span still shows its label.
        if (val == 0) {
            return "";
        }
        // unit must not be null here, because a switch on a null enum throws NullPointerException.
        // Units not listed get an empty label.
        switch (unit) {
        case WEEKS:
            unitlabel = Messages.lookup(labels[2]);
            break;
        case DAYS:
            unitlabel = Messages.lookup(labels[4]);
            break;
        case HOURS:
            unitlabel = Messages.lookup(labels[0]);
            break;
        case MINUTES:
            unitlabel = Messages.lookup(labels[3]);
            break;
        case SECONDS:
            unitlabel = Messages.lookup(labels[5]);
            break;
        case MONTHS:
            unitlabel = Messages.lookup(labels[1]);
            break;
        default:
            unitlabel = "";
        }
        String amtstr = Double.toString(val);
        // The cut removes a fixed two characters rather than labels[6].length(), so this relies on
        // labels[6] being two characters long.
        if (amtstr.endsWith(labels[6])) {
            // drop the matched two-character suffix
            amtstr = amtstr.substring(0, amtstr.length() - 2);
        }
        // No space is inserted between the number and the unit label, so any spacing has to come
        // from the Messages text.
        return amtstr + unitlabel;
    }
}
