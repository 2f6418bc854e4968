/*
 * Callback that receives a preference's name with its old and new values.
 */
package com.brabeza.spv.prf.oldprefs;

public interface OldPreferenceChangeListener {
    public void preferenceChanged(String preference, String oldValue, String newValue);
}
