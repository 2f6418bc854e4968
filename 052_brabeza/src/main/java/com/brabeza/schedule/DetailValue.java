package com.brabeza.schedule;

/**
 * A value of a task's field that the search results show as its text: a duration of the task
 * ({@link com.brabeza.RawDuration}).
 */
public interface DetailValue {

    @Override
    String toString();
}
