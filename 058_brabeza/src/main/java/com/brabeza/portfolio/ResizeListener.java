/*
 * Asks the panel's layout handler to relayout each time the component is resized. Nothing happens
 * while the panel has no handler.
 */
package com.brabeza.portfolio;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener extends ComponentAdapter
{
   ResizeListener(LayoutPanel pGlrv)
   {
      owner = pGlrv;
   }

   @Override
   public void componentResized(ComponentEvent pCe)
   {
      if (LayoutPanel.getLayoutHandler(owner) != null)
         LayoutPanel.getLayoutHandler(owner).relayout();
   }

   final LayoutPanel owner;
}
