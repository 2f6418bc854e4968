package com.brabeza.ui;

/**
 * Opens a link in the browser the way Mac OS does ({@link KeyValidator}, whose one-argument form
 * is the Mac way).
 */
public class KeyValidatorV2 extends KeyValidator {
}
