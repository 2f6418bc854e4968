package com.brabeza.shadow;

/**
 * Tells the kind of operating system the program runs on (the datepicker version's
 * {@link com.brabeza.datepicker.PlatformDetector}), as SpvUtils chooses how to open a link by it.
 */
public class PlatformDetector extends com.brabeza.datepicker.PlatformDetector {
}
