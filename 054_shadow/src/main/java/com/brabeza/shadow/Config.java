package com.brabeza.shadow;

/**
 * Flow switch of the shadow version's page setup: while set, its blocks run on into the next
 * (false in normal runs).
 */
public class Config {

    public static boolean altMode = false;

    private Config() {
    }
}
