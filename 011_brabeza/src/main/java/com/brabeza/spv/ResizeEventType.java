package com.brabeza.spv;

import com.brabeza.spv.gui.Zoomable;

/**
 * A view of the 011 main frame that can be zoomed (the main program's {@link Zoomable}).
 */
public interface ResizeEventType extends Zoomable {
}
