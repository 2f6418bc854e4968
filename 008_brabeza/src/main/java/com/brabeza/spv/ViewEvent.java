package com.brabeza.spv;

import com.brabeza.spv.gui.HasActiveTask;

/**
 * What a view hands its listeners when its active task changes: the view itself, as a source of
 * the active task ({@link HasActiveTask}).
 */
public interface ViewEvent extends HasActiveTask {
}
