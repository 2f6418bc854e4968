package com.brabeza.portfolio;

/**
 * Flow flag of the key dialog (false in normal runs).
 */
class StateFlags
{
   static boolean active;
}
