package com.brabeza.options;

import com.brabeza.spv.SPVFrameMenu;

/**
 * The menu of the main window whose commands the options version's menu actions are: the main
 * program's {@link SPVFrameMenu}.
 */
public class ActionHost extends SPVFrameMenu {
}
