package com.brabeza.portfolio;

/**
 * The kind of value the date picker asks for.
 */
enum PickerMode
{
   DATE, COST
}
