package com.brabeza.portfolio;

import java.awt.Dimension;

import com.brabeza.spv.prf.Preferences;
import com.brabeza.spv.prf.StringPreference;

/**
 * The portfolio window's settings, kept in the main program's preferences (spv.prf.Preferences):
 * the date format, separator and order, the last folders used, the mail server the task update
 * needs, the size of the views and the maker's and product's names.
 */
class AppSettings
{
   private static final AppSettings instance = new AppSettings();
   private static ChangeEvent2<String> datePattern;
   private static ChangeEvent2<String> dateSeparator;
   private static ChangeEvent2<String> dateOrder;

   private AppSettings()
   {
   }

   static AppSettings getInstance()
   {
      return instance;
   }

   static String getVendorName()
   {
      return Preferences.getCompanyName();
   }

   static String getProductName()
   {
      return Preferences.getApplicationName();
   }

   /** The date pattern chosen in the options. */
   static synchronized ChangeEvent2<String> datePattern()
   {
      if (datePattern == null)
         datePattern = textSetting(Preferences.dateFormat());
      return datePattern;
   }

   /** The separator of the date fields. */
   static synchronized ChangeEvent2<String> dateSeparator()
   {
      if (dateSeparator == null)
         dateSeparator = textSetting(Preferences.dateFormatSeparator());
      return dateSeparator;
   }

   /** The order of the date fields (day, month or year first). */
   static synchronized ChangeEvent2<String> dateOrder()
   {
      if (dateOrder == null)
         dateOrder = textSetting(Preferences.dateFormatFirstElement());
      return dateOrder;
   }

   static ChangeEvent2<String> getDateSeparator()
   {
      return dateSeparator();
   }

   static ChangeEvent2<String> getDateOrder()
   {
      return dateOrder();
   }

   /** The size of the window's views: that of the window. */
   static Dimension getViewSettings()
   {
      return new Dimension((int) Preferences.frameSizeWidth().getValue(), (int) Preferences.frameSizeHeight().getValue());
   }

   private static ChangeEvent2<String> textSetting(final StringPreference preference)
   {
      return new ChangeEvent2<String>(preference, preference::getValue, preference::setValue);
   }

   /** The mail server the task update sends through. */
   String getValue()
   {
      return Preferences.emailSMTPServer().getValue();
   }

   /** Whether no mail server is set. */
   boolean isEmpty()
   {
      return Preferences.emailSMTPServer().isEmpty();
   }

   String getDatePattern()
   {
      return Preferences.dateFormat().getValue();
   }

   String getLastPath()
   {
      return Preferences.lastPath().getValue();
   }

   void setLastPath(String path)
   {
      Preferences.lastPath().setValue(path);
   }

   String getLastDirectory()
   {
      return Preferences.lastExportPath().getValue();
   }

   void setLastDirectory(String path)
   {
      Preferences.lastExportPath().setValue(path);
   }
}
