package com.brabeza.gui;

import com.brabeza.spv.facelift.RibbonLayout;

/**
 * Lays the ribbon's sections out side by side and folds those that do not fit into their popup
 * buttons (the program's RibbonLayout).
 */
public class FillLayout extends RibbonLayout {
}
