package com.brabeza.schedule;

import java.util.Vector;

import com.brabeza.DetailResultValue;

/**
 * Told when the tasks shown on the timeline changed.
 */
public interface ProjectListener {

    void onItemsChanged(Vector<DetailResultValue> items);
}
