package com.brabeza.schedule;

/**
 * The ribbon's tool bar (views, edit, zoom, detail and filter groups) as the main window and
 * its listeners name it: a {@link RibbonToolbar}.
 */
public class ButtonHandler extends RibbonToolbar {
}
