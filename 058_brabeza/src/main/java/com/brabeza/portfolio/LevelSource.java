package com.brabeza.portfolio;

/**
 * Gives the number of outline levels for the filter bar's level list.
 */
interface LevelSource
{
   int getLevelCount();
}
