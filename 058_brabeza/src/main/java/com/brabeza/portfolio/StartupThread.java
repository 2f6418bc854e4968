/*
 * Startup thread that initializes the frame when its initializer requires it and shows the window.
 * After initializing, it shows the window only when Strings.enabled is set. In both cases it then
 * queues a RefreshRunnable on the event dispatch thread.
 */
package com.brabeza.portfolio;

import javax.swing.SwingUtilities;

class StartupThread extends Thread 
{
   StartupThread(SPVFrame pFrame)
   {
      owner = pFrame;
   }

   @Override
   public void run()
   {
      if (SPVFrame.getInitializer(owner).isRequired())
      {
         SPVFrame.initialize(owner);
         if (Strings.enabled)
            owner.showWindow();
      }
      else
         owner.showWindow();
      SwingUtilities.invokeLater(new RefreshRunnable(this));
   }

   final SPVFrame owner;
}
