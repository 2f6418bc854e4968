package com.brabeza.portfolio;

import javax.swing.ImageIcon;

/**
 * The check box icons of the tree view's nodes, read from the application's icons folder.
 */
class IconSet
{
   static final ImageIcon checkedIcon = new ImageIcon(UiFactory.getAppDir() + "icons/checked.gif");
   static final ImageIcon uncheckedIcon = new ImageIcon(UiFactory.getAppDir() + "icons/unchecked.gif");

   private IconSet()
   {
   }
}
