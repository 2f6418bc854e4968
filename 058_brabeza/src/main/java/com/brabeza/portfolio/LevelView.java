package com.brabeza.portfolio;

/**
 * A view whose outline level the toolbar sets.
 */
interface LevelView
{
   void setLevel(int level);
}
