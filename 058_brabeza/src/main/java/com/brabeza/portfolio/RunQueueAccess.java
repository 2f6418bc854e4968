package com.brabeza.portfolio;

/**
 * Marker type that only selects the package constructor of ThrottledRunQueue.
 */
final class RunQueueAccess
{
   private RunQueueAccess()
   {
   }
}
