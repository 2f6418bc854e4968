package com.brabeza.portfolio;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A panel with a close button that hides it, such as the detail pane below a view.
 */
class ClosablePanel extends JPanel
{
   ClosablePanel(Component content, String closeText)
   {
      super(new BorderLayout());
      add(new JButton(new CloseAction(this, closeText, null)), BorderLayout.NORTH);
      add(content, BorderLayout.CENTER);
   }

   /** Shows or hides the panel. */
   void setOpen(boolean open)
   {
      setVisible(open);
      if (getParent() != null)
         getParent().revalidate();
   }
}
