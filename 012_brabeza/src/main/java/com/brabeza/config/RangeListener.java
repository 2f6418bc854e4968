package com.brabeza.config;

import java.util.Date;

/**
 * Told when the date range of the 012 version's timeline changes.
 */
interface RangeListener {

    void setDateRange(Date start, Date end);
}
