package com.brabeza.spv;

import java.util.LinkedList;

/**
* This cache is used to keep track of the files most recently 
* used by the application SPV.
*/
public class MRUCache 
{
    private static LinkedList mrulist = new LinkedList();
    public static int MAX_SIZE = 4;

    private MRUCache()
    {}

    /** 
     * Insert the most recent file into the file MRU cache
     * and optionally remove the least recent file from the cache.
     * The most recent file will not be added more than once.
     * If already present, it will be put at the top of the list.
     *
     * @param name The file name most recently used
	 * @return true if the item was added to the list, false if an existing element was promoted in the ordered list
     */
    public static boolean putFile(String name)
    {
        if (!mrulist.contains(name))
        {
            synchronized(mrulist)
            {
                if(mrulist.size()>= MAX_SIZE)
                    mrulist.removeLast();
                mrulist.addFirst(name);
            }
            return true;
        }
        else
        {
            synchronized(mrulist)
            {
                mrulist.remove(name);
                mrulist.addFirst(name);
            }
            return false;
        }
    }

    public static Object[] getFiles()
    {
       Object[] files = mrulist.toArray();
       return files;
    }
}
