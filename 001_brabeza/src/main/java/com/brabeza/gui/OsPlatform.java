package com.brabeza.gui;

/**
 * The operating system the gui version runs on, as {@link OsDetector} tells it from os.name.
 */
public enum OsPlatform {
    Windows, WindowsVista, Windows7, Mac, Linux, Unix
}
