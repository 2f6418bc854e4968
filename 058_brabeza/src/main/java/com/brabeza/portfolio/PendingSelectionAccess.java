package com.brabeza.portfolio;

/**
 * Marker type that only selects the package constructor of PendingSelection.
 */
final class PendingSelectionAccess
{
   private PendingSelectionAccess()
   {
   }
}
