package com.brabeza.portfolio;

/**
 * Told when a setting of the view (width, height, scale, date order ...) changes.
 */
interface ViewListener
{
   void onUpdate(ChangeEvent2 event, String key, String value);
}
