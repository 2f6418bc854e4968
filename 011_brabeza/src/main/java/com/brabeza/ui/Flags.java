package com.brabeza.ui;

/**
 * Switch of the 011 date dialog's steps; off unless a debugging session turns it on.
 */
public final class Flags {

    public static boolean active = false;

    private Flags() {
    }
}
