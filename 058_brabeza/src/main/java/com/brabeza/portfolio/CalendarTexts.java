package com.brabeza.portfolio;

import java.text.DateFormatSymbols;

/**
 * Names of the months in the default locale, as the calendar view heads its pages.
 */
class CalendarTexts
{
   static final String[] monthNames = new DateFormatSymbols().getMonths();
}
