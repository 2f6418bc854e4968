package com.brabeza.portfolio;

/**
 * The kind of value the value dialog asks for.
 */
enum ValueKind
{
   COST, DATE
}
