package com.brabeza.portfolio;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import com.brabeza.RecentFile;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.prf.Preferences;

/**
 * The menu bar of the portfolio window: File with Open and the recent files, and Help with the
 * licence key entry (ExitAction) and the order page.
 */
class MainMenu extends JMenuBar
{
   MainMenu(SPVFrame frame)
   {
      this.frame = frame;
      JMenu file = new JMenu(SPVStrings.getString("TOOLBAR_FILE"));
      JMenuItem open = new JMenuItem(SPVStrings.getString("MENU_OPEN"));
      open.addActionListener(e -> SPVFrame.openDocument(DocumentSource.select()));
      file.add(open);
      file.addSeparator();
      for (int i = 1; i <= 4; i++)
      {
         String path = Preferences.mrus(i).getValue();
         if (path != null && path.length() > 0)
         {
            RecentFile recent = new RecentFile(path);
            file.add(new OpenFileAction(frame, i + " " + recent.getTitle(), null, recent));
         }
      }
      add(file);
      ActionHost help = new ActionHost();
      ExitAction enterKey = new ExitAction(this);
      enterKey.putValue(Action.NAME, SPVStrings.getString("MENU_ENTER_LICENSE_KEY"));
      help.add(enterKey);
      add(help);
   }

   final SPVFrame frame;
}
