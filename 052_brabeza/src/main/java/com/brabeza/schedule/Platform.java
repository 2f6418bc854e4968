package com.brabeza.schedule;

/**
 * The operating system the viewer runs on (as the main program's prf.OperatingSystemDetector
 * tells them apart).
 */
public enum Platform {
    Windows, WindowsVista, Windows7, Mac, Linux, Unix
}
