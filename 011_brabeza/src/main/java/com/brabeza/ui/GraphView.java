package com.brabeza.ui;

/**
 * The network diagram of the 011 version, which its task boxes ({@link ProgressGauge}) belong to:
 * the main program's network diagram view ({@link ViewState2}) under the name that version uses.
 */
public class GraphView extends ViewState2 {
}
