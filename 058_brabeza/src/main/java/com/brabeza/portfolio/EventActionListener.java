/*
 * Action listener that forwards each event unchanged to the static DataSourcePanel.handleAction,
 * together with the panel it was built for.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventActionListener implements ActionListener
{
   EventActionListener(DataSourcePanel pDc)
   {
      owner = pDc;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      DataSourcePanel.handleAction(owner, e);
   }

   final DataSourcePanel owner;
}
