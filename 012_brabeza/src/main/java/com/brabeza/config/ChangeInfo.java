package com.brabeza.config;

import java.util.Vector;
import java.util.function.Consumer;
import java.util.function.Supplier;

import com.brabeza.spv.prf.Preference;
import com.brabeza.spv.prf.PreferenceChangeListener;

/**
 * A view setting of the 012 version, kept in one of the main program's preferences (or, without
 * one, in memory): its value, and the views told when it changes
 * ({@link SettingChangeListener#onChange} with this setting, its name and the new value as text).
 */
public class ChangeInfo<T> implements PreferenceChangeListener {

    private final String name;
    private final Preference preference;
    private final Supplier<T> reader;
    private final Consumer<T> writer;
    private T value;
    private final Vector<SettingChangeListener> listeners = new Vector<SettingChangeListener>();

    /** A setting kept in a preference, read and written through the given functions. */
    ChangeInfo(Preference preference, Supplier<T> reader, Consumer<T> writer) {
        this.name = preference.getName();
        this.preference = preference;
        this.reader = reader;
        this.writer = writer;
    }

    /** A setting kept in memory. */
    ChangeInfo(String name, T initialValue) {
        this.name = name;
        this.preference = null;
        this.reader = null;
        this.writer = null;
        this.value = initialValue;
    }

    public String getName() {
        return name;
    }

    public T getValue() {
        return (null != reader) ? reader.get() : value;
    }

    public void setValue(T newValue) {
        if (null != writer) {
            writer.accept(newValue);
        } else {
            value = newValue;
            fire(String.valueOf(newValue));
        }
    }

    public void addListener(SettingChangeListener listener) {
        if (listeners.isEmpty() && null != preference) {
            preference.addChangeListener(this);
        }
        listeners.add(listener);
    }

    public void removeListener(SettingChangeListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && null != preference) {
            preference.removeChangeListener(this);
        }
    }

    public void preferenceChanged(Preference changed, String newValue, String oldValue) {
        fire(newValue);
    }

    private void fire(String newValue) {
        for (SettingChangeListener listener : new Vector<SettingChangeListener>(listeners)) {
            listener.onChange(this, name, newValue);
        }
    }
}
