package com.brabeza.entry;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.valuation.PageEntry;

/**
 * A value of the entry history (a duration): the valuation version's {@link PageEntry}.
 */
public class HistoryEntry extends PageEntry {

    public HistoryEntry(SteelJDuration duration) {
        super(duration);
    }
}
