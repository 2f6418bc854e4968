package com.brabeza.ui;

/**
 * Switch the platform detection of the 008 version reads; off unless a debugging session turns
 * it on.
 */
public class Config {

    public static boolean flowFlag = false;
}
