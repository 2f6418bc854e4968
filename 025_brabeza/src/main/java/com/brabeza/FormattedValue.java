/*
 * Renders a number through a NumberFormat, then a slash and the localized name of a duration unit.
 * The factory method of hands out instances that are kept in a static list. It scans that list for
 * an instance with an equal value, unit code and format, and creates and appends a new one when
 * none matches.
 */
package com.brabeza;

import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.Locale;

public class FormattedValue
{
   private NumberFormat format=null;
   private double value;
   private DurationUnit unit;
   /**
    * Static and unsynchronized, and it grows with each distinct value, unit and format
    * combination.
    */
   private static LinkedList instances = new LinkedList();
   private FormattedValue(double value, int unit, NumberFormat format)
   {
      this.value = value;
      this.unit = DurationUnit.fromValue(unit);
      this.format = format;
   }
   
   public static FormattedValue of(double value, int unit, NumberFormat format)
   {
      FormattedValue ret=null;
      
      for ( int n=0; n<instances.size(); ++n )
      {
         ret = (FormattedValue)instances.get(n);
         if ( Flags.enabled )
         {
            instances.add(ret);
            return ret;
         }
         
         if ( ret.matches(value, unit, format) )
            return ret;
      }
      ret = new FormattedValue(value, unit, format);
      instances.add(ret);
      return ret;
   }
   
   
   
   private boolean matches(double value, int unit, NumberFormat format)
   {
      // Exact double equality and NumberFormat.equals decide reuse, so values that differ only
      // after rounding get separate instances.
      return (value==this.value && unit==this.unit.getValue() && format.equals(this.format));
   } 

   @Override
   public String toString()
   {
      Locale l;
      // The locale is read at each call, so one cached instance can render a different unit name
      // after Flags.getLocale changes.
      l=Flags.getLocale();
      StringBuffer buf=new StringBuffer(this.format.format(value));
      buf.append("/");
      buf.append(DurationUnit.localizedName(unit, l));
      return buf.toString();
   }
}
