package com.brabeza.options;

/**
 * What this build of the options version is: its key type, which decides how a licence key is
 * checked. The build runs inside the viewer, so its keys are those of the viewer's edition
 * (Early).
 */
public class KeyInfo {

    /** The key types of the version. */
    public enum KeyType {
        Early, Pre, SW, Distributor, Container
    }

    private final KeyType keyType = KeyType.Early;

    public KeyType getKeyType() {
        return keyType;
    }
}
