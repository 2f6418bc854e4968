package com.brabeza.ui;

/**
 * State of the main window as the 022 version's ui classes name it: {@link AppContext} under that
 * name. Members are added as the callers that read them come in.
 */
public class AppContext2 extends AppContext {
}
