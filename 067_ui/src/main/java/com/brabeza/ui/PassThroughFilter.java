/*
 * A KeyValueStore that keeps nothing: lookup always returns the caller's default, and store
 * discards the value.
 */
package com.brabeza.ui;

public class PassThroughFilter extends KeyValueStore {

    @Override
    public String lookup(String key, String defaultValue) {
        return defaultValue;
    }

    @Override
    public void store(String key, String value) {
    }

}
