package com.brabeza.gui;

import com.brabeza.Account;
import com.brabeza.ConfigData;
import com.brabeza.Flags;

/**
 * A view of the gui version's main window (as the program's SPVView with its FileLoadListener):
 * its view number, its component, the project view it shows, and what it does when a file has
 * loaded or a task was chosen.
 */
public interface ProjectListener extends TabContent {

    /** The number of the view (the main window's view numbers). */
    int getKind();

    /** The project view (SteelJView) this view shows, or null. */
    Flags getHelp();

    /** Fills the view from the file that has loaded. */
    void configChanged(ConfigData data) throws OutOfMemoryError, Exception;

    /** Shows the task that was chosen (expands or collapses it where the view can). */
    void accountChanged(Account account);

    @Override
    default int getViewType() {
        return getKind();
    }
}
