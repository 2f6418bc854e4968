package com.brabeza.ui;

/**
 * The operating systems the 017 version tells apart when it picks its folders (those of the
 * program's OperatingSystem).
 */
public enum OsType {
    Windows7,
    WindowsVista,
    Windows,
    Mac,
    Linux,
    Unix
}
