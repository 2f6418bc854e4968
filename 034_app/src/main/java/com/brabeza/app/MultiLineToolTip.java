package com.brabeza.app;

/**
 * The tool tip of the app version's grids: a {@link SizedToolTip} that wraps long texts on more
 * lines.
 */
public class MultiLineToolTip extends SizedToolTip {
}
