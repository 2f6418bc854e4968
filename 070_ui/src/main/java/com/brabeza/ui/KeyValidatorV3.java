package com.brabeza.ui;

/**
 * Opens a link in the browser on Linux and other Unix systems ({@link SignatureValidator}).
 */
public class KeyValidatorV3 extends SignatureValidator {
}
