package com.brabeza.spv;

/**
 * The menu of the main window under the name the 056 version's menu actions take as their
 * owner: the main program's {@link SPVFrameMenu}.
 */
public class ToolPanel extends SPVFrameMenu {
}
