package com.brabeza.app;

import java.util.TimerTask;

/**
 * Timer task that sets the application status to 0.
 */
public class ResetTask extends TimerTask
{
    final AppState app;

    public ResetTask (AppState app)
    {
        this.app = app;
    }

    public void run ()
    {
        app.setStatus (0);
    }
}
