/*
 * Fixed-size array of maps addressed by index: setMap quietly ignores indexes outside the array,
 * but getMap does no check and throws on them.
 */
package com.brabeza.portfolio;

import java.util.HashMap;

class MapArray
{
   public MapArray(GridModel pJtgm, int pSize)
   {
      owner = pJtgm;
      maps = new HashMap[pSize];
   }

   public void setMap(int pIndex, HashMap<String, UsageHours> pMap)
   {
      if ((pIndex > -1) && (pIndex < maps.length))
         maps[pIndex] = pMap;
   }

   public HashMap<String, UsageHours> getMap(int pIndex)
   {
      return maps[pIndex];
   }

   HashMap[] maps;

   final GridModel owner;
}
