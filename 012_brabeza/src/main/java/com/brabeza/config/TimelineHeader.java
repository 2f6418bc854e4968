package com.brabeza.config;

import com.brabeza.portfolio.DateRangePanel;

/**
 * The header of the 012 version's timeline: its caption and its date range, whose dates are
 * clicked to change them (the portfolio version's {@link DateRangePanel}) under the names the
 * timeline calls.
 */
public class TimelineHeader extends DateRangePanel implements RangeListener {

    private static final long serialVersionUID = 1L;

    public TimelineHeader() {
        super();
        TimelineState.getInstance().addListener(this);
    }

    public int getHeaderHeight() {
        return getContentHeight();
    }

    public void setHeaderWidth(int width) {
        setContentWidth(width);
    }

    /** The caption above the date range (the project's name). */
    public void setHeaderData(String caption) {
        setCaption(caption);
    }

    /** Lays the header out again at the next paint. */
    public void setChanged(boolean changed) {
        setDirty(changed);
    }
}
