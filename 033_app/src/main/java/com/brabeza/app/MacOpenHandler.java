/*
 * Opens each file named by a file-open notice, then refreshes the main window if files are still
 * pending.
 */
package com.brabeza.app;

import com.brabeza.mfa.MacFileOpenListener;

class MacOpenHandler implements MacFileOpenListener
{
    public void macFileHasOpened (String name)
    {
        AppState.openFile (name);
        if (AppState.hasPendingFiles ())
        {
            AppState.mainWindow.refresh ();
        }
    }
}
