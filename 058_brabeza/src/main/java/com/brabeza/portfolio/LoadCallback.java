package com.brabeza.portfolio;

/**
 * Told when the task table has loaded a schedule, with its deepest outline level.
 */
interface LoadCallback
{
   void onLoaded(int maxLevel);
}
