package com.brabeza.portfolio;

/**
 * The number field of a form row, as wide as its longest allowed value.
 */
class TextInput extends NumberField
{
   TextInput(String text, int length)
   {
      super(text, length);
      setMaximumSize(getPreferredSize());
   }
}
