package com.brabeza.shadow;

/**
 * Writes a file path as the text of a file link: every space as the link's placeholder
 * ({@link SpvUtils#encodeSpaces}).
 */
class PathFormatter {

    private PathFormatter() {
    }

    static String format(String path) {
        return SpvUtils.encodeSpaces(path);
    }
}
