package com.brabeza.viewer;

/**
 * Switch the ribbon window's title bar reads while it sizes its caption; off unless a debugging
 * session turns it on.
 */
public class AppFlags {

    public static boolean flag = false;
}
