package com.brabeza.spv;

/**
 * Marks a view of the 059 version whose selected cells can be copied or all selected
 * (ResultsPanel: copySelection, selectAll). No caller asks anything of it beyond the type.
 */
public interface SelectionView {
}
