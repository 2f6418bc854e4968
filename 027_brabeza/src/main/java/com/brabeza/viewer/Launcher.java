package com.brabeza.viewer;

import com.brabeza.spv.license.ReleaseManager;

/**
 * Sets up the table of the program's releases at start, which the licence check compares the
 * key's date with (the program's {@link ReleaseManager}).
 */
public class Launcher extends ReleaseManager {
}
