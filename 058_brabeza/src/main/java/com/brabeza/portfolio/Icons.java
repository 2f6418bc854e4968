package com.brabeza.portfolio;

import javax.swing.ImageIcon;

/**
 * The icons of the task table, read from the application's icons folder.
 */
class Icons
{
   /** The page icon in front of a task name that opens its details. */
   static final ImageIcon pageIcon = new ImageIcon(UiFactory.getAppDir() + "icons/page.gif");

   private Icons()
   {
   }
}
