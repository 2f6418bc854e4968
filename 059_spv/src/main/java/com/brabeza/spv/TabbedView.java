package com.brabeza.spv;

/**
 * Marks a view of the 059 version whose content steps through zoom levels shown as tabs
 * (ResultsPanel: previousTab, nextTab, shift). No caller asks anything of it beyond the type.
 */
public interface TabbedView {
}
