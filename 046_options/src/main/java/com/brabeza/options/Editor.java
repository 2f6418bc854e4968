package com.brabeza.options;

import com.brabeza.spv.SPVFrameMenu;

/**
 * The menu of the main window that holds the task detail commands (which tables the task detail
 * view shows): the main program's {@link SPVFrameMenu}.
 */
public class Editor extends SPVFrameMenu {
}
