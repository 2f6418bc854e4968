/*
 * A JLabel whose preferred, minimum and maximum sizes all return the one Dimension given at
 * construction. Layout managers that honour these sizes therefore keep it at exactly that size.
 */
package com.brabeza.portfolio;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

public class SizedLabel extends JLabel
{
   public SizedLabel(int width, int height)
   {
      size = new Dimension(width, height);
      setPreferredSize(size);
   }

   public SizedLabel(String text, Dimension dimension, Font font)
   {
      super(text);
      
      size = dimension;
      setFont(font);

      setPreferredSize(size);
   }
   
   private Dimension size = null;
   
   @Override
   public Dimension getPreferredSize()
   {
      return size;
   }

   @Override
   public Dimension getMinimumSize()
   {
      return size;
   }

   @Override
   public Dimension getMaximumSize()
   {
      return size;
   }
}
