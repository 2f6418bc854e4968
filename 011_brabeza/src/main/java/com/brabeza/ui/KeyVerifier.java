package com.brabeza.ui;

/**
 * Opens a link in the browser on Linux and other Unix systems ({@link SignatureValidator}).
 */
public class KeyVerifier extends SignatureValidator {

    public boolean verify(String url) {
        return validate(url);
    }
}
