/*
 * Abstract string store: lookup returns a key's value or the given default, and store saves a
 * value under a key.
 */
package com.brabeza.ui;

public abstract class KeyValueStore {
    public abstract String lookup(String key, String def);
    public abstract void store(String key, String value);
}
