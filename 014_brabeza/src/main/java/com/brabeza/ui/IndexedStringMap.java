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
}
