package com.brabeza.desktop;

import java.util.Vector;

import com.brabeza.spv.prf.DoublePreference;
import com.brabeza.spv.prf.IntegerPreference;
import com.brabeza.spv.prf.Preference;
import com.brabeza.spv.prf.PreferenceChangeListener;
import com.brabeza.spv.prf.StringPreference;

/**
 * A setting of the 021 version (a text or number the user chose): one of the main program's
 * {@link Preference}s, with the listeners it tells of each change. The static flag is the flow
 * switch of the settings dialog (off unless a debugging session turns it on).
 */
public class BuildFlags implements PreferenceChangeListener {

    public static boolean debug = false;

    private final Preference preference;
    private final Vector<Resettable> listeners = new Vector<Resettable>();

    public BuildFlags(Preference preference) {
        this.preference = preference;
    }

    /** The value as text. */
    public String getStringValue() {
        if (preference instanceof StringPreference) {
            return ((StringPreference) preference).getValue();
        }
        if (preference instanceof DoublePreference) {
            return Double.toString(((DoublePreference) preference).getValue());
        }
        if (preference instanceof IntegerPreference) {
            return Integer.toString(((IntegerPreference) preference).getValue());
        }
        return "";
    }

    public String getString() {
        return getStringValue();
    }

    /** Sets a text setting to the value (a number setting is left as it is). */
    public void setString(String value) {
        if (preference instanceof StringPreference) {
            ((StringPreference) preference).setValue(value);
        }
    }

    /** The value as a number (0 for a text that is none). */
    public double getNumericValue() {
        if (preference instanceof DoublePreference) {
            return ((DoublePreference) preference).getValue();
        }
        if (preference instanceof IntegerPreference) {
            return ((IntegerPreference) preference).getValue();
        }
        try {
            return Double.parseDouble(getStringValue());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Tells the listener each change of the setting. */
    public synchronized void addListener(Resettable listener) {
        if (listeners.isEmpty()) {
            preference.addChangeListener(this);
        }
        listeners.add(listener);
    }

    public void preferenceChanged(Preference changed, String newValue, String oldValue) {
        for (Resettable listener : new Vector<Resettable>(listeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
