package com.brabeza.portfolio;

import java.awt.Dimension;

import javax.swing.JPasswordField;

class SizedPasswordField extends JPasswordField
{
   private SizedPasswordField(Navigator pA2dp)
   {
      owner = pA2dp;
   }

   @Override
   public Dimension getPreferredSize()
   {
      return Navigator.getFieldSize();
   }

   @Override
   public Dimension getMaximumSize()
   {
      return Navigator.getFieldSize();
   }

   @Override
   public Dimension getMinimumSize()
   {
      return Navigator.getFieldSize();
   }

   final Navigator owner;
}
