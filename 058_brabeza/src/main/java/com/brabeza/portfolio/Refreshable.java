package com.brabeza.portfolio;

/**
 * A view that redraws its content from its model.
 */
interface Refreshable
{
   void reload();
}
