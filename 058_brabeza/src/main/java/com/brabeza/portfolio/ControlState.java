package com.brabeza.portfolio;

/**
 * Flow flag of the date format helpers (false in normal runs).
 */
class ControlState
{
   static boolean flag;
}
