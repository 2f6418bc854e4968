/*
 * Stores CacheEntry objects keyed by two ints packed into one Long, with the first int in the high
 * 32 bits. The public put only prints a message to standard error and returns null, so entries
 * enter through storeEntry, which reaches HashMap.put via putEntry. A static array of 193 flags
 * records which first indices were written. The constructor clears that array, and because it is
 * static every instance shares it. A first index of -1 spreads the entry over rows 0 to 192, and a
 * second index of -1 expands to each task id from Flags.getTasks.
 */
package com.brabeza;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Map of cache entries keyed by two indices combined into one Long; the public put is rejected.
 */
public class RelationCache extends HashMap
{
   static private boolean[] flags;
   static private String message;
   static
   {
      char buf[]="".toCharArray();
      int n=0;

      // each character is XORed with a five-value cyclic key
      do
      {
         int q=buf[n];
         int h=n % 5;
         switch (h)
         {
            case 0:
               h=9;
               break;
            case 1:
               h=125;
               break;
            case 2:
               h=127;
               break;
            case 3:
               h=15;
               break;
            default:
               h=65;
         }
         buf[n]=(char)(q ^ h);
         ++n;
      } while (n < buf.length);
      message=(new String(buf)).intern();
      flags=new boolean[193];
   }

   public RelationCache()
   {
      // Capacity 193 with load factor 0.6, the same 193 as the row count storeEntry walks.
      super(193, 0.6f);
      
      fill(false);
   }

   private Long makeKey(long a, long b)
   {
      // Example: a=2 and b=7 give (2<<32)+7 = 8589934599.
      return new Long((a << 32) + b);
   }

   @Override
   public Object put(Object k, Object v)
   {
      System.err.println(message);
      return null;
   }

   private Object putEntry(Long k, CacheEntry v)
   {
      return super.put(k, v);
   }

   void storeEntry(int a, int b, CacheEntry v)
   {
      boolean enabled = Flags.enabled;
      if (-1 == a)
      {
         fill(true);
         
         rows:
         for (int i = 0; i < 193; ++i)
         {
            if (-1 == b)
            {
               LinkedList tasks = Flags.getTasks();
               for (int j = 0; j < tasks.size(); ++j)
               {
                  Long k = makeKey(i, ((ProjectTask) tasks.get(j)).getUniqueId().intValue());
                  putEntry(k, v);
                  if (enabled)
                     break rows;
               }
               if (!enabled)
                  continue;
            }
            Long k = makeKey(i, b);
            // For a fixed column, an existing entry is kept unless the new one asks to replace it.
            // Task-expanded keys are overwritten unconditionally.
            if (true == v.shouldReplace() || !containsKey(k))
            {
               putEntry(k, v);
            }
            if (enabled)
               break;
         }
         if (!enabled)
            return;
      }

      // a must lie within 0 to 192 here, the bounds of the flags array.
      flags[a] = true;

      if (-1 == b)
      {
         LinkedList tasks = Flags.getTasks();
         for (int j = 0; j < tasks.size(); ++j)
         {
            Long k = makeKey(a, ((ProjectTask) tasks.get(j)).getUniqueId().intValue());
            putEntry(k, v);
            if (enabled)
               return;
         }
         if (!enabled)
            return;
      }

      putEntry(makeKey(a, b), v);
   }

   private void fill(boolean b)
   {
      for (int i = 0; i < flags.length; ++i)
      {
         flags[i] = b;
         if (Flags.enabled)
            break;
      }
   }

   /**
    * Packs the key the same way as storeEntry, so it finds entries stored under the same a and the
    * int value of b.
    */
   CacheEntry get2(int a, Integer b)
   {
      Long k = makeKey(a, b.intValue());
      if (null != k)
      {
         return (CacheEntry) get(k);
      }
      return null;
   }

}
