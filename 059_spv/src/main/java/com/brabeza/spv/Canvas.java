package com.brabeza.spv;

import com.brabeza.viewer.DrawBuffer;

/**
 * The drawing steps of the 059 version's resource graph pane ({@link TimelinePanel}), painted in
 * order: {@link DrawBuffer}, the main program's GPipeline under the names the pane calls.
 */
public class Canvas extends DrawBuffer {
}
