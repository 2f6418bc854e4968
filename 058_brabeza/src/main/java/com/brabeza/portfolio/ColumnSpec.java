package com.brabeza.portfolio;

import com.brabeza.spv.SPVStrings;

/**
 * A column of the resource usage grid: its title, width, alignment (a SwingConstants value) and
 * the index of the value it shows (0 ID, 1 name, 2 work, 3 unique id).
 */
class ColumnSpec
{
   static final String[] HEADERS = { SPVStrings.getString("COL_NAME_RES_ID"), SPVStrings.getString("COL_NAME_RES_NAME"),
         SPVStrings.getString("COL_NAME_RES_WORK"), "" };

   final String title;
   final int width;
   final int horizontalAlignment;
   final int index;

   ColumnSpec(String title, int width, int horizontalAlignment, int index)
   {
      this.title = title;
      this.width = width;
      this.horizontalAlignment = horizontalAlignment;
      this.index = index;
   }

   String getTitle()
   {
      return title;
   }

   int getWidth()
   {
      return width;
   }

   int getIndex()
   {
      return index;
   }
}
