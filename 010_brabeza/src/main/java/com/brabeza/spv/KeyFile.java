package com.brabeza.spv;

/**
 * The licence file checks of the 010 version's DialogUtils: {@link FileChecker} under the names
 * those call.
 */
public class KeyFile {

    private KeyFile() {
    }

    public static boolean exists(String path) {
        return FileChecker.exists(path);
    }

    /** The key stored in the licence file. */
    public static String read(String path) {
        return FileChecker.read(path);
    }

    /** Whether the key is valid for the product feature. */
    public static boolean isValid(String key, int feature) {
        return FileChecker.matches(key, feature);
    }

    /** Whether the key has expired. */
    public static boolean isExpired(String key) {
        return FileChecker.isInvalid(key);
    }

    /** Whether the key still needs its activation. */
    public static boolean isBlocked(String key) {
        return FileChecker.isBlocked(key);
    }
}
