/*
 * Menu action that, on any event, looks up the localized text for a fixed key and passes it to
 * AppEnvironment.validate, without examining the event's command or source.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ShowHelpAction extends AbstractAction
{
    final MainMenu owner;

    private static final String strings = decode("");

    ShowHelpAction(MainMenu owner)
    {
        this.owner = owner;
    }


    @Override
    public void actionPerformed(ActionEvent e)
    {
        AppEnvironment.validate(Labels.getText(strings));
    }

    // reverses the XOR encoding of the string constant
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            // Positions 0 to 4 use keys 16, 85, 38, 90 and 94, and position 5 starts the cycle
            // again with 16.
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 16;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 38;
                    break;
                case 3:
                    key = 90;
                    break;
                default:
                    key = 94;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
