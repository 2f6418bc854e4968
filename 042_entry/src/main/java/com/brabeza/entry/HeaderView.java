package com.brabeza.entry;

import com.brabeza.datepicker.DataPanel;

/**
 * The calendar view of the entry window, whose header is a {@link SpacerPanel}: the datepicker
 * version's calendar view ({@link DataPanel}).
 */
public class HeaderView extends DataPanel {
}
