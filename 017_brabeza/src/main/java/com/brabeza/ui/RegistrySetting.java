package com.brabeza.ui;

import com.brabeza.spv.prf.BooleanPreference;
import com.brabeza.spv.prf.StringPreference;

/**
 * One stored setting of {@link Registry}: a switch or a text of the main program's preferences,
 * under the names the 017 files call.
 */
public class RegistrySetting {

    private final BooleanPreference flag;
    private final StringPreference text;
    private com.brabeza.spv.prf.DoublePreference number = null;

    public RegistrySetting(BooleanPreference flag) {
        this.flag = flag;
        this.text = null;
    }

    public RegistrySetting(StringPreference text) {
        this.flag = null;
        this.text = text;
    }

    /** A stored number (a size of the main window). */
    public RegistrySetting(com.brabeza.spv.prf.DoublePreference number) {
        this.flag = null;
        this.text = null;
        this.number = number;
    }

    /** The stored number or text, as text (the 017 date detail view's call). */
    public String getValue() {
        return (null != number) ? Double.toString(number.getValue()) : text.getValue();
    }

    /** The stored text (the 017 date detail view's name of {@link #value()}). */
    public String getCode() {
        return text.getValue();
    }

    /** Whether the switch is on. */
    public boolean isEnabled() {
        return flag.getValue();
    }

    /** The stored text. */
    public String value() {
        return text.getValue();
    }

    /** Stores the text. */
    public void add(String value) {
        text.setValue(value);
    }

    /** The stored folder. */
    public String getLastDirectory() {
        return text.getValue();
    }

    /** The stored date pattern (the 017 search pane's name of {@link #value()}). */
    public String getDatePattern() {
        return text.getValue();
    }

    /** The stored pattern (the 017 search pane's name of {@link #value()}). */
    public String getPattern() {
        return text.getValue();
    }

    /** Stores the folder (the 022 save dialog's name of {@link #setLastPath}). */
    public void setLastDirectory(String path) {
        text.setValue(path);
    }

    /** Stores the folder. */
    public void setLastPath(String path) {
        text.setValue(path);
    }
}
