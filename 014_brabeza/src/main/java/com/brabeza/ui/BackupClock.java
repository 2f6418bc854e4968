package com.brabeza.ui;

/**
 * The time range of the 014 version's task usage timeline (view 3): the project's dates, as
 * {@link Clock}.
 */
public class BackupClock extends Clock {
}
