package com.brabeza.schedule;

import java.util.LinkedList;

import com.brabeza.DetailResultValue;
import com.brabeza.Profile;

/**
 * The top-level tasks of the file open, taken when a file has been read.
 */
public class RootState implements PostLoadTask {

    private LinkedList<DetailResultValue> roots = new LinkedList<DetailResultValue>();

    @Override
    public void load(Profile profile) {
        LinkedList<DetailResultValue> top = profile.getRootNode();
        roots = (null == top) ? new LinkedList<DetailResultValue>() : top;
    }
}
