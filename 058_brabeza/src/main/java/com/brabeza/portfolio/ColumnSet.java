package com.brabeza.portfolio;

/**
 * The columns of a table, by view index.
 */
interface ColumnSet
{
   ColumnSpec getColumn(int column);
}
