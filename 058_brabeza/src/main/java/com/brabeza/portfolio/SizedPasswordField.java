/*
 * Password field whose preferred, minimum and maximum sizes all equal Navigator's field size, so
 * layouts neither stretch nor shrink it.
 */
package com.brabeza.portfolio;

import java.awt.Dimension;

import javax.swing.JPasswordField;

import com.brabeza.spv.Navigator;

public class SizedPasswordField extends JPasswordField
{
   /**
    * This constructor is private, so instances come only through the public constructor below.
    */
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

   /** The options dialog's password field; action only selects this constructor. */
   public SizedPasswordField(Navigator owner, CancelAction action)
   {
      this(owner);
   }
}
