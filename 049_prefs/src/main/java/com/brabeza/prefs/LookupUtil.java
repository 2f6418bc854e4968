package com.brabeza.prefs;

/**
 * The settings store under the name the options dialog calls it: {@link PropertyStore}
 * (getValue, setValue, defaultFor, loadDefault, save), with the dialog's flow counter.
 */
public class LookupUtil extends PropertyStore {

    /** Flow counter of the options dialog; 0 in normal runs. */
    public static int count = 0;
}
