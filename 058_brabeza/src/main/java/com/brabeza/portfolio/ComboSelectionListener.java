/*
 * When the source combo fires, it stores the chosen source name in the panel's settings first and
 * then updates the active view, so the view sees the new source.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboSelectionListener implements ActionListener
{
   ComboSelectionListener(DataSourcePanel pDc)
   {
      owner = pDc;
   }

   @Override
   public void actionPerformed(ActionEvent ae)
   {
      String lDsn = (String) owner.sourceCombo.getSelectedItem();
      owner.settings.setSource(lDsn);
      SPVFrame.activeView.update();
   }

   final DataSourcePanel owner;
}
