package com.brabeza.ui;

/**
 * A view that can be shown and printed (see {@link RibbonItem}).
 */
public interface Displayable extends RibbonItem {
}
