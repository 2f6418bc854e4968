/*
 * A HashMap from integer ids to label text, with wrappers that box the int id for put, get and
 * remove. getLabel returns null for an id with no entry, and putLabel replaces any existing text
 * for that id.
 */
package com.brabeza.schedule;

import java.util.HashMap;

/**
 * Text labels keyed by integer id.
 */
public class LabelMap extends HashMap<Integer, String>
{
    final LabelOwner owner;
    public LabelMap(LabelOwner labelOwner)
    {
        owner = labelOwner;
    }

    public void putLabel( int taskRegisterId, String text)
    {
        put( taskRegisterId, text );
    }

    public String getLabel( int taskRegisterId )
    {
        return get( taskRegisterId );
    }

    public void removeLabel( int taskRegisterId )
    {
        remove( Integer.valueOf( taskRegisterId ) );
    }

    public void clearLabels()
    {
        super.clear();
    }
}
