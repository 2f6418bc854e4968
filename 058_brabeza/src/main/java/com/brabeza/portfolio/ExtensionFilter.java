package com.brabeza.portfolio;

/**
 * A file chooser filter by extension that tells whether a path already has it.
 */
abstract class ExtensionFilter extends ExtensionFileFilter
{
   boolean accepts(String path)
   {
      return hasExtension(path);
   }
}
