package com.brabeza.portfolio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * On a click, it finds the graph panel registered under the button's name in the button's row,
 * reads its entry id and passes that id to the button's selectIndex.
 */
class MenuClickHandler extends MouseAdapter
{
   MenuClickHandler(ToggleIconButton pTib, PedigreePanel pPgp)
   {
      owner = pTib;
      owner2 = pPgp;
   }

   @Override
   public void mouseClicked(MouseEvent pE)
   {
      // The lookup result is dereferenced directly, so a missing panel for that name throws.
      Integer lCellId = ((BaseGraphPanel) PedigreePanel.getIndexedComponents(owner.row).get(owner.getName())).entry.getId();

      //  Pass this up to the button.
      ToggleIconButton.selectIndex(owner, lCellId);
   }

   final ToggleIconButton owner;
   final PedigreePanel owner2;
}
