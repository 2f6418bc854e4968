package com.brabeza.prefs;

import com.brabeza.SessionProfile;

/**
 * Takes the settings of a session profile when one is opened: the columns it hides and whether it
 * was loaded.
 */
public interface Configurable {

    void loadFrom(SessionProfile profile);
}
