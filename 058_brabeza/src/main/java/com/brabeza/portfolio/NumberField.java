/*
 * Restricts typing and pasting in a text field to digits, points and minus signs through a
 * document filter installed on its document. Each character is checked alone, not their order, so
 * text such as "1-." passes.
 */
package com.brabeza.portfolio;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field that takes a number: digits, a decimal point and a leading minus sign.
 */
class NumberField extends JTextField
{
   NumberField(String text, int columns)
   {
      // The filter must be set after super has created the document.
      super(text, columns);
      ((AbstractDocument) getDocument()).setDocumentFilter(new NumberFilter());
   }

   /** Lets through only the characters of a number. */
   private static class NumberFilter extends DocumentFilter
   {
      @Override
      public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException
      {
         if (isNumeric(text))
            super.insertString(fb, offset, text, attr);
      }

      @Override
      public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException
      {
         // A null text is a plain deletion and is always let through.
         if (text == null || isNumeric(text))
            super.replace(fb, offset, length, text, attrs);
      }

      private static boolean isNumeric(String text)
      {
         for (char c : text.toCharArray())
            if (!Character.isDigit(c) && c != '.' && c != '-')
               return false;
         // An empty string also passes.
         return true;
      }
   }
}
