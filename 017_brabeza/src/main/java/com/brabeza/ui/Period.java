package com.brabeza.ui;

/**
 * The period the 017 date detail view shows around a date: a day, a week, a month, a quarter
 * or a year (in the order of the view's period list).
 */
public enum Period {
    DAY, WEEK, MONTH, QUARTER, YEAR
}
