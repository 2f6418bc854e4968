package com.brabeza.printpreview;

import java.util.Vector;
import java.util.function.Consumer;
import java.util.function.Supplier;

import com.brabeza.spv.prf.Preference;
import com.brabeza.spv.prf.PreferenceChangeListener;

/**
 * One setting of the print preview version (see {@link Settings}): one of the main program's
 * preferences, read and written as its type or as text, with the listeners it tells of each
 * change. The static counter is the flow state of the date formats (0 in normal runs).
 */
public class Flags2<T> implements PreferenceChangeListener {

    public static int flowState = 0;

    private final Preference preference;
    private final Supplier<T> reader;
    private final Consumer<T> writer;
    private final Vector<SettingsListener> listeners = new Vector<SettingsListener>();

    Flags2(Preference preference, Supplier<T> reader, Consumer<T> writer) {
        this.preference = preference;
        this.reader = reader;
        this.writer = writer;
    }

    public T get() {
        return reader.get();
    }

    public void set(T value) {
        writer.accept(value);
    }

    /** The value as text ("" for none). */
    public String getString() {
        T value = reader.get();
        return (null == value) ? "" : value.toString();
    }

    public String getValue() {
        return getString();
    }

    /** Sets a text setting to the value. */
    @SuppressWarnings("unchecked")
    public void setString(String value) {
        writer.accept((T) value);
    }

    /** The value as a number (0 for a text that is none). */
    public double getNumber() {
        T value = reader.get();
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(getString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Tells the listener each change of the setting. */
    public synchronized void addListener(SettingsListener listener) {
        if (listeners.isEmpty()) {
            preference.addChangeListener(this);
        }
        listeners.add(listener);
    }

    public void preferenceChanged(Preference changed, String newValue, String oldValue) {
        for (SettingsListener listener : new Vector<SettingsListener>(listeners)) {
            listener.onUpdate(this, oldValue, newValue);
        }
    }
}
