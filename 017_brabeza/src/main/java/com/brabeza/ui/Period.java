package com.brabeza.ui;

/**
 * The period the 017 date detail view shows around a date: a day, a week, a month or a year.
 */
public enum Period {
    DAY, WEEK, MONTH, YEAR
}
