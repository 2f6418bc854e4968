package com.brabeza.portfolio;

import java.io.File;

import javax.swing.JFrame;

import com.brabeza.spv.prf.Preferences;

/**
 * Opens a recently used schedule file by its place in the recent files list.
 */
class TrendLoader
{
   private TrendLoader()
   {
   }

   static void load(JFrame frame, int index)
   {
      String path = Preferences.mrus(index).getValue();
      if (path == null || path.length() == 0)
         return;
      SPVFrame.runCommand(0, new OpenRequest(path, new File(path).getName()));
   }
}
