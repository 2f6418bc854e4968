package com.brabeza.schedule;

/**
 * The holder of a {@link LabelMap}: a view that keeps texts for its tasks by their IDs.
 */
public interface LabelOwner {
}
