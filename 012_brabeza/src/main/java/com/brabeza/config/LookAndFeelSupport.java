package com.brabeza.config;

import com.brabeza.spv.SPVUtils;

/**
 * Opens the web pages the 012 version's key entry dialog links to (its help and link buttons) in
 * the browser, as the main program does.
 */
public class LookAndFeelSupport {

    private LookAndFeelSupport() {
    }

    public static boolean checkKey(String address) {
        return SPVUtils.openUrl(address);
    }
}
