package com.brabeza.view;

/**
 * Switch of the alternative (debug) paths of the table actions.
 */
public class ViewFlags {

    public static boolean enabled = false;
}
