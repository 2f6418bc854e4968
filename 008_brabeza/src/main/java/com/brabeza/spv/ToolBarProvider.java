package com.brabeza.spv;

/**
 * A view that brings its own tool bars, which the frame shows while the view is active: the spv
 * name of {@link com.brabeza.schedule.ToolBarProvider}.
 */
public interface ToolBarProvider extends com.brabeza.schedule.ToolBarProvider {
}
