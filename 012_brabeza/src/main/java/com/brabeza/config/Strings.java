package com.brabeza.config;

/**
 * The localized texts of the 012 version's dialogs: each key is looked up in the program's
 * resource bundle ({@link com.brabeza.spv.Strings}).
 */
public class Strings extends com.brabeza.spv.Strings {
}
