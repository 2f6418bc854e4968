package com.brabeza.desktop;

import com.brabeza.spv.SPVFrame;
import com.brabeza.steelj.SteelJTask;

/**
 * The linked subprojects already opened in the main program: their tasks are not shown collapsed.
 */
public class LinkedFiles {

    /** Whether the subproject the task links to is open. */
    public boolean matches(SteelJTask task) {
        return SPVFrame.isSubprojectTaskOpen(task);
    }
}
