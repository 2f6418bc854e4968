package com.brabeza.viewer;

/** The guard of the {@link DatePromptDialog}'s prompt switches; it stays 0. */
public class MenuStrings {

    static int flowGuard;
}
