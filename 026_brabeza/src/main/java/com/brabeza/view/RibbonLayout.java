package com.brabeza.view;

/**
 * Lays the groups of the 026 ribbon out in one row: the main program's ribbon layout.
 */
public class RibbonLayout extends com.brabeza.spv.facelift.RibbonLayout {
}
