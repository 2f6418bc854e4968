package com.brabeza.dateformat;

import com.brabeza.spv.navigation.NavigationLog;

/**
 * The navigation log of the window's views (the main program's {@link NavigationLog}).
 */
public class NavigationModel {

    /** Forgets the views shown so far. */
    public void clear() {
        NavigationLog.clear();
    }
}
