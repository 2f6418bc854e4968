package com.brabeza.ui;

/**
 * Opens a link in the browser the way Windows does, with the current file's path as second
 * argument ({@link KeyValidator}, whose two-argument form is the Windows way).
 */
public class KeyValidatorV1 extends KeyValidator {
}
