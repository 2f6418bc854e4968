package com.brabeza.view;

/**
 * A view whose rows show annotations, refreshed after an annotation changed; with the switches
 * the annotation handling and the cell renderer read.
 */
public abstract class AppFlags {

    /** Switches the alternative (debug) paths of the renderers on. */
    public static boolean enabled = false;
    public static boolean altFlow = false;

    /** Repaints the rows of the view. */
    public abstract void refreshRows();

    public static void refresh(AppFlags owner) {
        if (owner != null) {
            owner.refreshRows();
        }
    }
}
