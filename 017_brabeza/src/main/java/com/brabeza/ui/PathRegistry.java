package com.brabeza.ui;

import java.io.IOException;

/**
 * Checks the path of a shortcut file before its header is read: {@link PathValidator} under the
 * name FileHeader uses.
 */
public class PathRegistry extends PathValidator {

    public static void register(String path) throws IOException {
        validate(path);
    }
}
