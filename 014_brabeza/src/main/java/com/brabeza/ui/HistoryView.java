package com.brabeza.ui;

import com.brabeza.spv.HistoryBox;

/**
 * The view a 014 filter bar ({@link HistoryBox}) filters: told when the bar's filters changed.
 */
public interface HistoryView {

    void refresh(boolean full, HistoryBox filterBar);
}
