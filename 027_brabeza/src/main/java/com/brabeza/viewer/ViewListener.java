package com.brabeza.viewer;

/**
 * A view whose selection can be copied to the clipboard ({@link TextItem} under the name the
 * ribbon window uses).
 */
public interface ViewListener extends TextItem {
}
