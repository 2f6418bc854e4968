/*
 * HashMap from boxed int indexes to strings that also keeps an owner reference; each method
 * forwards to the matching map call.
 */
package com.brabeza.filter;

import java.util.HashMap;

public class IndexedStringMap extends HashMap {

    final MapOwner owner;

    public IndexedStringMap(MapOwner owner) {
        super();
        this.owner = owner;
    }

    public void setEntry(int index, String item) {
        put(index, item);
    }

    public String getEntry(int index) {
        // Null when nothing is stored at that index.
        return (String) get(index);
    }

    public void removeEntry(int index) {
        remove(index);
    }

    public void clearEntries() {
        clear();
    }
}
