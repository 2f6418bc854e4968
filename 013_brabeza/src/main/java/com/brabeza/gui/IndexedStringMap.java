/*
 * Maps int indexes to string names on top of a HashMap. Keys are boxed to Integer, so setName,
 * getName and removeName all address the same entry.
 */
package com.brabeza.gui;

import java.util.HashMap;

public class IndexedStringMap extends HashMap {

    final TableHolder owner;

    public IndexedStringMap(TableHolder o) {
        owner = o;
    }

    public void setName(int index, String value) {
        put(index, value);
    }

    public String getName(int index) {
        return ((String) get(index));
    }


    public void removeName(int index) {
        remove(Integer.valueOf(index));
    }


    public void clearAll() {
        super.clear();
    }

}
