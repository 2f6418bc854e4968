package com.brabeza.printpreview;

/**
 * Renderer of the annotation dialog's icon combo: package spv's
 * {@link com.brabeza.spv.IconCellRenderer} (each entry, an icon name, shown as its icon).
 */
public class IconCellRenderer extends com.brabeza.spv.IconCellRenderer {
}
