package com.brabeza.portfolio;

/**
 * Flow flag of the export dialog (false in normal runs).
 */
class GlobalFlags
{
   static boolean flag;
}
