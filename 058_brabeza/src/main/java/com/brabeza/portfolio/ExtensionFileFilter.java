package com.brabeza.portfolio;

import com.brabeza.spv.SPVFileFilter;

/**
 * A file chooser filter by file extension: the main program's SPVFileFilter, with the names the
 * portfolio's dialogs use.
 */
abstract class ExtensionFileFilter extends SPVFileFilter
{
   /** Whether the file name ends with one of the filter's extensions. */
   boolean hasExtension(String fileName)
   {
      return hasValidExtension(fileName);
   }

   /** The extension added to a file name that has none. */
   String getExtension()
   {
      return normalExtension();
   }
}
