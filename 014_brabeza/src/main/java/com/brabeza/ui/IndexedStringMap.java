/*
 * Maps int indexes to texts, with typed helpers over HashMap and a method that lists the texts in
 * index order.
 */
package com.brabeza.ui;

import java.util.HashMap;

public class IndexedStringMap extends HashMap
{
	final CacheOwner owner;
	
    public IndexedStringMap(CacheOwner owner)
    {
        super();
        this.owner = owner;
    }

    public void put2(int index, String value)
    {
        super.put(index, value);
    }
    
    public String get2(int index)
    {
        return (String) super.get(index);
    }
    
    public void removeKey(int index)
    {
        super.remove(index);
    }
    
    public void clearAll()
    { 
        super.clear();
    }

    /** The texts in the order of their index, one a line. */
    public String getContents()
    {
        // TreeMap sorts the Integer keys, so texts put at 3 and then at 1 come out as the text of
        // 1, a newline, then the text of 3; an empty map gives an empty string.
        java.util.TreeMap sorted = new java.util.TreeMap(this);
        StringBuilder text = new StringBuilder();
        for (Object value : sorted.values()) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(value);
        }
        return text.toString();
    }
}
