/*
 * Mouse listener for a graph panel: when the panel's hitTest accepts the click coordinates, it
 * asks the panel to open the selected entry.
 */
package com.brabeza.portfolio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.brabeza.spv.BaseGraphPanel;

public class ClickHandler extends MouseAdapter
{
   public ClickHandler(BaseGraphPanel pPgp)
   {
      owner = pPgp;
   }

   @Override
   public void mouseClicked(MouseEvent pE)
   {
      if (owner.hitTest(pE.getX(), pE.getY()))
         owner.openSelected();
   }

   final BaseGraphPanel owner;
}
