package com.brabeza.schedule;

import com.brabeza.spv.license.ReleaseManager;

/**
 * Fills the list of releases and their dates the licence check compares a key's date with: the
 * main program's {@link ReleaseManager}.
 */
public class LauncherInit extends ReleaseManager {
}
