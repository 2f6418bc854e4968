package com.brabeza.view;

/**
 * The operating systems {@link OsDetector} tells apart.
 */
public enum Platform {
    WindowsVista, Windows, Mac, Linux, Unix
}
