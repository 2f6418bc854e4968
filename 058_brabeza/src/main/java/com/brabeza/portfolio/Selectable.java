package com.brabeza.portfolio;

/**
 * A table or view with a selected row.
 */
interface Selectable
{
   void setSelectedRow(int row);

   int getSelectedRow();
}
