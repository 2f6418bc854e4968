package com.brabeza.spv;

/**
 * Reads the start and finish of the project when the 008 main window has opened a file (the main
 * program's {@link ProjectData}).
 */
public class ParseListener extends ProjectData {
}
