/*
 * Item listener that fills Navigator's period field with a count when a choice is selected. The
 * count is the day count when the item equals the message looked up for keyName, and the month
 * count otherwise.
 */
package com.brabeza.portfolio;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.brabeza.spv.Navigator;

public class CountItemListener implements ItemListener
{
   public CountItemListener(Navigator pA2dp)
   {
      owner = pA2dp;
   }

   public void itemStateChanged(ItemEvent e)
   {
      if (e.getStateChange() == ItemEvent.SELECTED)
      {
         // getItem is cast to String, so the combo must hold strings or this throws
         // ClassCastException.
         if (((String) e.getItem()).equals(Strings.getMessage(keyName)))
         {
            Navigator.getPeriodField().setText(Integer.toString(Navigator.getDayCount()));
            if (!RuntimeFlags.debug)
               return;
         }
         Navigator.getPeriodField().setText(Integer.toString(Navigator.getMonthCount()));
      }
   }

   final Navigator owner;
   
   private static final String keyName;
   /**
    * keyName is built and interned once in this static initializer, before any listener can
    * compare against it.
    */
   static
   {
   
char[] cacheLocal = "".toCharArray();
{
{
    int cacheGen = (int)cacheLocal.length;
    cacheGen = (cacheGen <= 1) ? 0 : 1;
    for(int i = 0, max = cacheGen != 0 ? (int)cacheLocal.length : 0; i < max;) {
        cacheLocal[i] = (char)(((int)cacheLocal[i]) ^ (((i % 5) == 0) ? 93:(((i % 5) == 1) ? 77:(((i % 5) == 2) ? 55:(((i % 5) == 3) ? 121:112)))));
        i++;
        if(cacheGen == 0) {
            i = cacheGen;
            max = (int)cacheLocal.length;
        }
    }
}
}
   keyName = (new String( cacheLocal )).intern();
   }
}
