package com.brabeza.portfolio;

/**
 * Flow flag of the options listeners (false in normal runs).
 */
class RuntimeFlags
{
   static boolean debug;
}
