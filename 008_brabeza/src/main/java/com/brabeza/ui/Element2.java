package com.brabeza.ui;

import com.brabeza.AppSession;
import com.brabeza.spv.ProjectView;
import com.brabeza.steelj.SteelJView;

/**
 * A view of the 008 main window as the 008 ui classes name it: the window's
 * {@link ProjectView} with the file it was built for.
 */
public interface Element2 extends ProjectView {

    /** The file the view shows, or null for a view that keeps none. */
    AppSession getSession();

    /** These views show no view definition of the file, as the main program's resource sheet. */
    @Override
    default SteelJView getProperties() {
        return null;
    }
}
