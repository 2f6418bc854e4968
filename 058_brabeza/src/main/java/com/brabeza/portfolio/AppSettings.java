package com.brabeza.portfolio;

import java.awt.Dimension;

import com.brabeza.spv.prf.BooleanPreference;
import com.brabeza.spv.prf.IntegerPreference;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.spv.prf.StringPreference;

/**
 * The portfolio window's settings, kept in the main program's preferences (spv.prf.Preferences):
 * the date format, separator and order, the last folders used, the mail server the task update
 * needs, the size of the views and the maker's and product's names; and, for the options dialog
 * (spv.Navigator), each setting it shows, under the names that dialog uses.
 */
public class AppSettings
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
      return new ChangeEvent2<String>(preference, preference::getValue, preference::setValue, preference::getDefaultValue);
   }

   private static ChangeEvent2<Integer> numberSetting(final IntegerPreference preference)
   {
      return new ChangeEvent2<Integer>(preference, preference::getValue, preference::setValue, preference::getDefaultValue);
   }

   private static ChangeEvent2<Boolean> flagSetting(final BooleanPreference preference)
   {
      return new ChangeEvent2<Boolean>(preference, preference::getValue, preference::setValue, preference::getDefaultValue);
   }

   // The settings of the options dialog (spv.Navigator), page by page.

   /** Print: fit to pages or scale (the action command of the chosen radio). */
   public static ChangeEvent2<String> selectionSetting()
   {
      return textSetting(Preferences.printFitToPagesOrScale());
   }

   /** Print: the scale in percent. */
   public static ChangeEvent2<Integer> countSetting()
   {
      return numberSetting(Preferences.printPercentNormal());
   }

   /** Print: the pages wide. */
   public static ChangeEvent2<Integer> periodDaysSetting()
   {
      return numberSetting(Preferences.printPagesWide());
   }

   /** Print: the pages tall. */
   public static ChangeEvent2<Integer> periodMonthsSetting()
   {
      return numberSetting(Preferences.printPagesTall());
   }

   /** Print: the headers printed. */
   public static ChangeEvent2<String> modeSetting()
   {
      return textSetting(Preferences.printHeaders());
   }

   /** Print: whether page numbers are printed. */
   public static ChangeEvent2<Boolean> checkBoxBSetting()
   {
      return flagSetting(Preferences.printPageNumbers());
   }

   /** Print: whether only the table is printed. */
   public static ChangeEvent2<Boolean> checkBoxASetting()
   {
      return flagSetting(Preferences.printTableOnly());
   }

   /** Gantt chart: the text right of the bars. */
   public static ChangeEvent2<String> styleSetting()
   {
      return textSetting(Preferences.ganttDisplayToRight());
   }

   /** Gantt chart: whether the MS Project view is shown. */
   public static ChangeEvent2<Boolean> overrideSetting()
   {
      return flagSetting(Preferences.displayMSProjectView());
   }

   /** Gantt chart: whether the links are drawn. */
   public static ChangeEvent2<Boolean> showDateSetting()
   {
      return flagSetting(Preferences.ganttDrawLinks());
   }

   /** Dates: whether the schedule file's date format is used. */
   public static ChangeEvent2<Boolean> includeTimeSetting()
   {
      return flagSetting(Preferences.useMPPDateFormat());
   }

   /** Dates: the date pattern. */
   public static ChangeEvent2<String> dateFormatSetting()
   {
      return textSetting(Preferences.dateFormat());
   }

   /** Dates: the separator of the date fields. */
   public static ChangeEvent2<String> separatorSetting()
   {
      return textSetting(Preferences.dateFormatSeparator());
   }

   /** Dates: the field that comes first (DAYS, MONTHS or YEAR). */
   public static ChangeEvent2<String> formatKeySetting()
   {
      return textSetting(Preferences.dateFormatFirstElement());
   }

   /** Mail: the sender's address. */
   public static ChangeEvent2<String> nameSetting()
   {
      return textSetting(Preferences.emailFromEmail());
   }

   /** Mail: the server. */
   public static ChangeEvent2<String> keySetting()
   {
      return textSetting(Preferences.emailSMTPServer());
   }

   /** Mail: the server's port. */
   public static ChangeEvent2<Integer> lengthSetting()
   {
      return numberSetting(Preferences.emailSMTPPort());
   }

   /** Mail: the sender's password. */
   public static ChangeEvent2<String> passwordSetting()
   {
      return textSetting(Preferences.emailFromPassword());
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
