package com.brabeza.viewer;

/**
 * The operating systems the viewer tells apart when it picks its folders and browser (those of
 * the program's OperatingSystem).
 */
public enum OsType {
    Windows7,
    WindowsVista,
    Windows,
    Mac,
    Linux,
    Unix
}
