package com.brabeza.portfolio;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * The data source panel's list of items to choose.
 */
class ItemComboBox extends JComboBox<String>
{
   ItemComboBox(Vector<String> items)
   {
      super(items);
      setMaximumSize(getPreferredSize());
   }
}
