package com.brabeza.dateselect;

import java.util.HashMap;

/*
    Specialized class that provides array type container for HashMap objects
 */
class MapArray {
    HashMap[] maps;
    final Report owner;

    public MapArray(Report owner, int size) {
        this.owner = owner;
        maps = new HashMap[size];
    }

    public void setMap(int index, HashMap map) {
        if (index > -1 && index < maps.length) {
            maps[index] = map;
        }
    }

    public HashMap getMap(int index) {
        return maps[index];
    }
}
