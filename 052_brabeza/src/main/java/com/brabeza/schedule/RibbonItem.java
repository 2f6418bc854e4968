package com.brabeza.schedule;

/**
 * A view as the ribbon and the detail panes name it: a {@link Renderable}.
 */
public interface RibbonItem extends Renderable {
}
