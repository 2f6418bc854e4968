package com.brabeza.gui;

/**
 * Fills the release list at start-up ({@link DateCodec}, under the name the classic window uses).
 */
public class StartupHook extends DateCodec {
}
