/*
 * A Swing action that keeps the ActionHost it was built with in owner. Each time it fires, it
 * looks up a message with Messages.getMessage using the class's key string and passes that text to
 * UiHelper.verifyKeyDefault.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandAction extends AbstractAction
{
   CommandAction(ActionHost n)
   {
      owner = n;
   }
   @Override
   public void actionPerformed(ActionEvent e)
   {
      // The message is fetched again on every action rather than once at construction, so each use
      // gets whatever Messages returns at that moment.
      UiHelper.verifyKeyDefault(Messages.getMessage(S1));
   }
   
   final ActionHost owner;
   private static final String S1;

    static {
      // XOR-decodes the string with a five-value key; the first character is always processed
      char[] x = "".toCharArray();
      int c = 0;
      do
      {
         int key;
         switch (c % 5)
         {
            case 0:
               key = 67;
               break;
            case 1:
               key = 73;
               break;
            case 2:
               key = 114;
               break;
            case 3:
               key = 25;
               break;
            default:
               key = 37;
               break;
         }
         x[c] = (char) (x[c] ^ key);
         c++;
      }
      while (c < x.length);
      S1 = new String(x).intern();
   }
}
