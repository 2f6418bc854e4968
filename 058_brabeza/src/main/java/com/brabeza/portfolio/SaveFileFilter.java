package com.brabeza.portfolio;

import com.brabeza.spv.export.XMLFileFilter;

/**
 * File chooser filter for saving a schedule as MS Project XML (.xml).
 */
class SaveFileFilter extends ExtensionFilter
{
   SaveFileFilter()
   {
      extensions = new String[] { ".xml" };
   }

   @Override
   public String getDescription()
   {
      return new XMLFileFilter().getDescription();
   }
}
