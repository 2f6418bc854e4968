/*
 * Callback that receives a preference along with its new and previous string values.
 */
package com.brabeza.spv.prf;

public interface PreferenceChangeListener {
    public void preferenceChanged(
        final Preference aPreference,
        final String aNewValue,
        final String aOldValue);
}
