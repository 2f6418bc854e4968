package com.brabeza.gui;

/**
 * A view that brings its own tool bars (the timeline's), under the name the timeline uses
 * ({@link RelationToolBarProvider}).
 */
public interface ClipboardSource extends RelationToolBarProvider {
}
