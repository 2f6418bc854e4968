package com.brabeza.desktop;

import java.util.Vector;

/**
 * A search of the desktop window: the text searched for and the results found.
 */
public class DataRequest {

    /** Flow switch of the results view; off unless a debugging session turns it on. */
    public static boolean flag = false;

    private final String key;
    private final Vector<?> results;

    public DataRequest(String key, Vector<?> results) {
        this.key = key;
        this.results = results;
    }

    /** The text searched for. */
    public String getKey() {
        return key;
    }

    public Vector<?> getResults() {
        return results;
    }
}
