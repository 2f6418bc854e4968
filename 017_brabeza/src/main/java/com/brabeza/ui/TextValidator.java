package com.brabeza.ui;

import java.io.IOException;

/**
 * Checks a file path before it is opened: {@link PathValidator} under the names the 017 files
 * use.
 */
public class TextValidator extends PathValidator {

    public static void validatePath(String path) throws IOException {
        validate(path);
    }

    public static void checkPath(String path) throws IOException {
        validate(path);
    }
}
