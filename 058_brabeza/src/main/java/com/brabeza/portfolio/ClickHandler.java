package com.brabeza.portfolio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickHandler extends MouseAdapter
{
   ClickHandler(BaseGraphPanel pPgp)
   {
      owner = pPgp;
   }

   @Override
   public void mouseClicked(MouseEvent pE)
   {
      if (owner.isHit(pE.getX(), pE.getY()))
         owner.activate();
   }

   final BaseGraphPanel owner;
}
