/*
 * Keeps the change listeners for a preference and calls each in the order added, passing the
 * preference and its new and old values.
 */
package com.brabeza.spv.prf;

import java.util.ArrayList;
import java.util.Collection;

public class PreferenceChangeBroadcaster {    
    private Collection<PreferenceChangeListener> listeners_ = new ArrayList<PreferenceChangeListener>();
    
    public void add(PreferenceChangeListener listener) {
        listeners_.add(listener);
    }
    
    public void remove(PreferenceChangeListener listener) {
        // Removes only the first matching entry, so a listener added twice stays registered once.
        listeners_.remove(listener);
    }
    
    public void broadcast(Preference preference, String newValue, String oldValue) {
        for (PreferenceChangeListener listener : listeners_) {
            listener.preferenceChanged(preference, newValue, oldValue);
        }
    }
    
    public int getListenerCount() {
        return listeners_.size();
    }
}
