package com.brabeza.ui;

/**
 * State of the ui versions' main window that their helper classes share. Members are added as
 * the callers that read them come in.
 */
public class AppContext {

    /** Count the 022 dialogs keep of the messages shown while their verbose switch is set. */
    public static int pendingCount = 0;

    /** Flow flag the 016 date formatter turns over when a settings notification runs. */
    public static boolean reversed = false;
}
