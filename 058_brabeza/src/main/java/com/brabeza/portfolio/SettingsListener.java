package com.brabeza.portfolio;

import com.brabeza.EntrySource;

/**
 * Takes the settings a schedule file carries (hidden columns, hidden costs) when it opens.
 */
interface SettingsListener
{
   void applySettings(EntrySource entrySource);
}
