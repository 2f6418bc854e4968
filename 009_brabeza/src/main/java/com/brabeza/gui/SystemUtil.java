package com.brabeza.gui;

/**
 * Folders and platform tests of the gui version under the name the ribbon uses: {@link ResourceUtil}.
 */
public class SystemUtil extends ResourceUtil {
}
