package com.brabeza.details;

import com.brabeza.filter.Painter;

/**
 * The drawing steps of the details version's Gantt chart, painted in order: the filter version's
 * {@link Painter} (the main program's GPipeline). The first argument of each step puts it at the
 * head (true) or the tail (false) of the list.
 */
public class Canvas extends Painter {
}
