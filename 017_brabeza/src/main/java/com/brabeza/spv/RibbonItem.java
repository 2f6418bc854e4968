package com.brabeza.spv;

/**
 * Marks a view the ribbon can show; the ribbon tells views apart by their class only.
 */
public interface RibbonItem {
}
