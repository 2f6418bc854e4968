package com.brabeza.details;

/**
 * Told when the options of a toolbar are applied: whether the view is to be rebuilt, the toolbar,
 * and a detail of the change (null when there is none).
 */
public interface Callback {

    void update(boolean rebuild, Object source, Object detail);
}
