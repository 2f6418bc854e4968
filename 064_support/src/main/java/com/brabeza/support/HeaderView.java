package com.brabeza.support;

import com.brabeza.ui.SummaryPanel;

/**
 * The period header above the right table of the usage view, by the level shown (the ui version's
 * {@link SummaryPanel}).
 */
public class HeaderView extends SummaryPanel {
}
