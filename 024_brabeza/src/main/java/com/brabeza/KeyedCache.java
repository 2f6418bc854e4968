/*
 * Keeps CacheEntry values in a HashMap under a Long key built from a day number and a task id.
 * Entries go in only through fill, which writes for one day or all 196 days and for one task or
 * every task from Flags.getTasks. The static loaded array is shared by every instance and records
 * which days have been filled. lookup rebuilds the same key to read an entry back.
 */
package com.brabeza;

import java.util.HashMap;
import java.util.LinkedList;

public class KeyedCache extends HashMap {
    
    private static boolean[] loaded;
    
    private static String warning;

    static {
        // decode the warning text
        char[] text = "".toCharArray();
        
        // Each character is XORed with one of five keys picked by its position modulo 5, so the
        // keys repeat every five characters; put prints the interned result.
        for (int i = 0; i < text.length; ++i) {
            int key = 0;
            
            switch(i % 5) {
                case 0:
                    key = 0x3A;
                    break;
                case 1:
                    key = 0xA;
                    break;
                case 2:
                    key = 0x26;
                    break;
                case 3:
                    key = 0x34;
                    break;
                default:
                    key = 0x7;
                    break;
            }
            
            text[i] = (char)(text[i] ^ key);
        }
        
        warning = new String(text).intern();
        
        loaded = new boolean[196];
    }
    
    public KeyedCache() {
        super(196, 0.6f);
        setAllLoaded(false);            
    }
    
    private Long combineKey(
        final long date,
        final long taskId) {
            
        // The day goes in the upper 32 bits and the task id is added below it; for day 3 and task
        // 5 the key is 3 * 2^32 + 5 = 12884901893.
        return new Long((date << 32) + taskId);
    }
    
    @Override
    public Object put(Object o, Object b) {
        // This stores nothing and returns null, so every write must go through putEntry, which
        // calls HashMap.put directly.
        System.err.println(warning);
        return null;
    }
    
    private Object putEntry(Long key, CacheEntry value) {
        return super.put(key, value);
    }

    // a day of -1 stands for every day, a task id of -1 for every task
    void fill(
        final int dayOfYear,
        final int taskId,
        final CacheEntry cell) {
        
        if (dayOfYear == -1) {

            setAllLoaded(true);

            // Day -1 expands to each day from 0 to 195. With task -1, every task's entry is
            // overwritten, but a single task is written only when the cell asks to replace or no
            // entry exists yet.
            for (int i = 0; i < 196; ++i) {
            
                if (taskId == -1) {
                    final LinkedList taskIds = Flags.getTasks();
                    
                    for (int j = 0; j < taskIds.size(); ++j) {
                    
                        putEntry(
                            combineKey(
                                i, ((ProjectTask)taskIds.get(j)).getUniqueId().intValue()), cell);
                    }
                }
                else {
                    final Long key = combineKey(i, taskId);
                    
                    if ((true == cell.shouldReplace()) || (!containsKey(key))) {
                        putEntry(key, cell);
                    }
                }
            }
            return;
        }
        
        // A concrete day must lie in 0 to 195 or this index throws; on this path, entries always
        // overwrite.
        loaded[dayOfYear] = true;
        
        if (taskId == -1) {
            final LinkedList taskIds = Flags.getTasks();
            
            for (int j = 0; j < taskIds.size(); ++j) {
            
                putEntry(combineKey(
                    dayOfYear, ((ProjectTask)taskIds.get(j)).getUniqueId().intValue()), cell);
            }
        }
        else {
            putEntry(combineKey(dayOfYear, taskId), cell);
        }
    }
    
    private void setAllLoaded(boolean b) {
        for (int i = 0; i < loaded.length; ++i) {
            loaded[i] = b;
        }
    }
    
    CacheEntry lookup(
        final int dayOfYear,
        final Integer taskId) {
        
        final Long key = combineKey(dayOfYear, taskId.intValue());
    
        if (null != key) {
            return (CacheEntry)get(key);
        }
        else {
            return null;
        }
    }
}
