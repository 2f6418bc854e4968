package com.brabeza.portfolio;

/**
 * A date format in its day-first and month-first forms, with its key (a DateFormatKey value).
 * The order "DAYS" gives the day-first form, "MONTHS" the month-first one and any other order
 * the year-first date, as in the main program's DateTimeFormat.
 */
class FormatSpec
{
   private final String dayFirst;
   private final String monthFirst;
   private final int key;

   FormatSpec(String dayFirst, String monthFirst, int key)
   {
      this.dayFirst = dayFirst;
      this.monthFirst = monthFirst;
      this.key = key;
   }

   /** The pattern of the format for the order of the date fields. */
   String patternFor(String order)
   {
      if ("DAYS".equals(order))
         return dayFirst;
      if ("MONTHS".equals(order))
         return monthFirst;
      String separator = AppSettings.dateSeparator().getValue();
      return "yyyy" + separator + "MM" + separator + "dd";
   }

   int getKey()
   {
      return key;
   }
}
