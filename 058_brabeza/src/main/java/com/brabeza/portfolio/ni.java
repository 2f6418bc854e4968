package com.brabeza.portfolio;

import javax.swing.JToolBar;

import com.brabeza.spv.SPVStrings;

/**
 * The file tool bar of the portfolio window: its open button.
 */
class ni extends JToolBar
{
}
