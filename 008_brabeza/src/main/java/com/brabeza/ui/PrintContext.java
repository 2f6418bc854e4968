package com.brabeza.ui;

/**
 * State of the main window as the 008 version's ui classes name it: {@link AppContext} under that
 * name. Members are added as the callers that read them come in.
 */
public class PrintContext extends AppContext {

    /** Switch the 008 ui classes flip while they start up; off unless a debugging session sets it. */
    public static boolean startupDone = false;
}
