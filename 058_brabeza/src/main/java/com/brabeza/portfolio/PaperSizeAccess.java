package com.brabeza.portfolio;

/**
 * Marker type that only selects the package constructor of PaperSizeEntry.
 */
final class PaperSizeAccess
{
   private PaperSizeAccess()
   {
   }
}
