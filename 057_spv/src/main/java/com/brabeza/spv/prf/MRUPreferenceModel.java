/*
 * Holds the four most-recently-used file preferences, mru1 to mru4, in that order, so callers
 * reach them by index 0 to 3 through size and get.
 */
package com.brabeza.spv.prf;

import java.util.ArrayList;

public class MRUPreferenceModel {
    private ArrayList<StringPreference> mruPreferences_ = new ArrayList<StringPreference>();

    public MRUPreferenceModel() {
        // Add the MRU preferences in order.
        mruPreferences_.add(Preferences.mru1());
        mruPreferences_.add(Preferences.mru2());
        mruPreferences_.add(Preferences.mru3());
        mruPreferences_.add(Preferences.mru4());
    }

    public int size() {
        return mruPreferences_.size();
    }

    public StringPreference get(int index) {
        return mruPreferences_.get(index);
    }
}
