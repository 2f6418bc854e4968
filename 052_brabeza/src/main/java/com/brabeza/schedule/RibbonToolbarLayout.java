package com.brabeza.schedule;

/**
 * The layout of the ribbon's tool bar area: a {@link RibbonLayout}.
 */
public class RibbonToolbarLayout extends RibbonLayout {
}
