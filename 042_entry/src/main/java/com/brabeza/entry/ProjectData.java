package com.brabeza.entry;

/**
 * The dates of the project opened in the entry window: the main program's
 * {@link com.brabeza.spv.ProjectData}.
 */
public class ProjectData extends com.brabeza.spv.ProjectData {
}
