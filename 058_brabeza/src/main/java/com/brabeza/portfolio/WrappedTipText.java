/*
 * Turns tool tip text longer than the set column count into HTML, breaking between words and
 * escaping ampersands and angle brackets.
 */
package com.brabeza.portfolio;

import javax.swing.JToolTip;

/**
 * A tool tip that wraps its text into lines of at most a number of characters.
 */
class WrappedTipText extends JToolTip
{
   private int columns = 0;

   void setWrapColumns(int columns)
   {
      this.columns = columns;
   }

   @Override
   public void setTipText(String text)
   {
      // Null text, no column count, or text that already fits is passed on unchanged.
      if (text == null || columns <= 0 || text.length() <= columns)
      {
         super.setTipText(text);
         return;
      }
      StringBuilder html = new StringBuilder("<html>");
      int lineLength = 0;
      for (String word : text.split(" "))
      {
         // A word is never split: with 10 columns, "aaaa bbbb cccc" becomes "aaaa bbbb", then
         // "cccc".
         if (lineLength > 0 && lineLength + word.length() + 1 > columns)
         {
            html.append("<br>");
            lineLength = 0;
         }
         else if (lineLength > 0)
         {
            html.append(' ');
            lineLength++;
         }
         html.append(word.replace("&", "&amp;").replace("<", "&lt;"));
         lineLength += word.length();
      }
      super.setTipText(html.append("</html>").toString());
   }
}
