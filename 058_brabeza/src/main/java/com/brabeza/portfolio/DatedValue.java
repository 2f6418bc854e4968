/*
 * Holds a date, a trimmed name, a float value and a rank. Instances are ordered by date through
 * compareTo, but equals and hashCode use only the rank. As a result, a sorted collection treats
 * two values with the same date as duplicates, and a hash collection treats two values with the
 * same rank as duplicates. toString joins the name, date and value with constant strings from
 * MESSAGES.
 */
package com.brabeza.portfolio;

import java.util.Date;

public class DatedValue implements Comparable
{
   private Date date;
   private String name;
   private float value;
   private int rank;
   private static final String[] MESSAGES = { decode(""), decode("") };

   // reverses the XOR encoding of the string constants
   private static String decode(String s)
   {
      char[] chars = s.toCharArray();
      // Each character is XORed with one of five keys chosen by its position modulo five.
      for (int i = 0; i < chars.length; i++)
      {
         int key;
         switch (i % 5)
         {
            case 0:
               key = 25;
               break;
            case 1:
               key = 95;
               break;
            case 2:
               key = 17;
               break;
            case 3:
               key = 53;
               break;
            default:
               key = 75;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   public DatedValue(Date date, String name, float value, int rank)
   {
      this.date = date;
      // A null name is kept as null.
      if (name != null)
         this.name = name.trim();
      this.value = value;
      this.rank = rank;
   }

   public Date getDate()
   {
      return date;
   }

   public String getName()
   {
      return name;
   }

   public float getValue()
   {
      return value;
   }

   public String toString()
   {
      return MESSAGES[0] + name + MESSAGES[1] + date + MESSAGES[1] + value + "";
   }

   public int compareTo(Object o)
   {
      // A non-DatedValue argument throws ClassCastException, and a null date on either side throws
      // NullPointerException.
      DatedValue v = (DatedValue) o;
      return date.compareTo(v.date);
   }

   public boolean equals(Object o)
   {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      DatedValue that = (DatedValue) o;

      // Matching hashCode, the rank alone decides equality, so the date, name and value are
      // ignored.
      if (rank != that.rank) return false;

      return true;
   }

   public int hashCode()
   {
      return rank;
   }
}
