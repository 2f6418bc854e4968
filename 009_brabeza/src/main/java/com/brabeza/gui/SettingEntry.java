package com.brabeza.gui;

import com.brabeza.ui.NameValuePair;

/**
 * One named setting of the XML settings file: a name and its string value.
 */
public class SettingEntry extends NameValuePair {

    public SettingEntry(String name, String value) {
        super(name, value);
    }
}
