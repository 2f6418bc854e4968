/*
 * Gathers the four most-recent-file preferences into an indexed list, so index 0 is mru1 and index
 * 3 is mru4.
 */
package com.brabeza.spv.prf;

import java.util.ArrayList;

public class MRUPreferenceModel {
    private ArrayList<StringPreference> mruPreferences_ = new ArrayList<StringPreference>();

    public MRUPreferenceModel(){
        mruPreferences_.add(Preferences.mru1());
        mruPreferences_.add(Preferences.mru2());
        mruPreferences_.add(Preferences.mru3());
        mruPreferences_.add(Preferences.mru4());
    }

    public int size() {
        return mruPreferences_.size();
    }

    /**
     * Indexes outside 0 to 3 throw from the list.
     */
    public StringPreference get(final int aIndex) {
        return mruPreferences_.get(aIndex);
    }
}
