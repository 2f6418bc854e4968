package com.brabeza.ui;

/**
 * The period header above the right table of a resource usage panel, by the level shown (see
 * RowHeader).
 */
public class SummaryPanel extends RowHeader {
}
