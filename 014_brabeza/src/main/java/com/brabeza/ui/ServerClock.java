package com.brabeza.ui;

/**
 * The time range of the 014 version's resource usage timeline (view 2): the project's dates, as
 * {@link Clock}.
 */
public class ServerClock extends Clock {
}
