package com.brabeza.portfolio;

import com.brabeza.spv.prf.Preferences;

/**
 * The portfolio window's view settings and licence state: the size and scale of the timeline,
 * whether it shows a scroll bar, what the chart writes right of its bars, the date separator the
 * options preview tries, and whether the licence allows the protected-file features.
 */
class Registration
{
   private static final Registration instance = new Registration();
   private static ChangeEvent2<Integer> width;
   private static ChangeEvent2<Integer> height;
   private static ChangeEvent2<Integer> scale;
   private static ChangeEvent2<Boolean> scrollBar;

   private Registration()
   {
   }

   static Registration getInstance()
   {
      return instance;
   }

   /** The text written right of the chart's bars. */
   String getMode()
   {
      return Preferences.ganttDisplayToRight().getValue();
   }

   /** Sets the date separator. */
   void select(String separator)
   {
      Preferences.dateFormatSeparator().setValue(separator);
   }

   /** The settings of the open-file and export dialogs. */
   static AppSettings getPreferences()
   {
      return AppSettings.getInstance();
   }

   /** The licence state, read from the licence key. */
   static Registration getLicense()
   {
      return instance;
   }

   /** Whether the licence key allows the second product (protected files and their search). */
   boolean isEntitled()
   {
      return UiFactory.checkLicenseState(false, 2, false);
   }

   static synchronized ChangeEvent2<Integer> widthSetting()
   {
      if (width == null)
         width = new ChangeEvent2<Integer>(Preferences.frameSizeWidth(),
               () -> Integer.valueOf((int) Preferences.frameSizeWidth().getValue()),
               value -> Preferences.frameSizeWidth().setValue(value.doubleValue()));
      return width;
   }

   static synchronized ChangeEvent2<Integer> heightSetting()
   {
      if (height == null)
         height = new ChangeEvent2<Integer>(Preferences.frameSizeHeight(),
               () -> Integer.valueOf((int) Preferences.frameSizeHeight().getValue()),
               value -> Preferences.frameSizeHeight().setValue(value.doubleValue()));
      return height;
   }

   /** Scale of the printed views, in percent. */
   static synchronized ChangeEvent2<Integer> scaleSetting()
   {
      if (scale == null)
         scale = new ChangeEvent2<Integer>(Preferences.printPercentNormal(),
               () -> Integer.valueOf(Preferences.printPercentNormal().getValue()),
               value -> Preferences.printPercentNormal().setValue(value.intValue()));
      return scale;
   }

   /** Whether the timeline shows a horizontal scroll bar. */
   static synchronized ChangeEvent2<Boolean> scrollBarSetting()
   {
      if (scrollBar == null)
         scrollBar = new ChangeEvent2<Boolean>("scrollBar", Boolean.TRUE);
      return scrollBar;
   }
}
