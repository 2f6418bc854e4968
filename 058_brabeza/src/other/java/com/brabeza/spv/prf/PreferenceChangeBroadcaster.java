/*
 * Keeps listeners in a list and calls each in insertion order with a preference's new and old
 * values.
 */
package com.brabeza.spv.prf;

import java.util.ArrayList;
import java.util.Collection;

public class PreferenceChangeBroadcaster {
    private Collection<PreferenceChangeListener> listeners_ = new ArrayList<PreferenceChangeListener>();

    public void add(final PreferenceChangeListener aListener) {
        // Duplicates are kept, so a listener added twice is called twice, and remove drops one
        // occurrence.
        listeners_.add(aListener);
    }

    public void remove(final PreferenceChangeListener aListener) {
        listeners_.remove(aListener);
    }

    public void broadcast(
        final Preference aPreference,
        final String aNewValue,
        final String aOldValue)
    {
        for (PreferenceChangeListener listener : listeners_) {
            listener.preferenceChanged(aPreference, aNewValue, aOldValue);
        }
    }

    public int getListenerCount() {
        return listeners_.size();
    }
}
