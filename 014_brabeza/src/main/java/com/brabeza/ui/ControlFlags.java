package com.brabeza.ui;

/**
 * Trace switch the 014 tables read while they are filled: while it is not 0 they stop early and
 * count their builds; 0 in normal use.
 */
public class ControlFlags {

    public static int flag = 0;
}
