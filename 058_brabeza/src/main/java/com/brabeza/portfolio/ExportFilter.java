package com.brabeza.portfolio;

import com.brabeza.spv.export.CSVFileFilter;

/**
 * File chooser filter for comma-separated exports (.csv).
 */
class ExportFilter extends ExtensionFileFilter
{
   ExportFilter()
   {
      extensions = new String[] { ".csv" };
   }

   @Override
   public String getDescription()
   {
      return new CSVFileFilter().getDescription();
   }
}
