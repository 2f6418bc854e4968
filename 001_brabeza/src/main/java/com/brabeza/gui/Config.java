package com.brabeza.gui;

/**
 * The schedule table view of the gui version (a view with its table, its filter panel and its
 * timeline). First version: the switches that its callers' branches test (false unless set).
 */
public class Config {

    public static boolean flag = false;

    public static boolean enabled = false;

    public static boolean debugFlag = false;

    public static boolean flowFlag = false;
}
