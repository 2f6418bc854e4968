/*
 * Opens a help path when the action fires. A static initializer rebuilds the key once per class
 * load by XORing each character with a mask that cycles through five values by position, then
 * interns the result. Each event localizes that key and passes it to `UiUtil.verifyPath`.
 */
package com.brabeza.datepicker;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Opens a localized path.
 */
@SuppressWarnings({"RedundantArrayCreation", "WeakerAccess"})
class HelpAction extends AbstractAction
{
    final MainWindow owner;
    private static final String pathKey;

    // Runs once, before any instance exists, so every `HelpAction` shares the same `pathKey`.
    static
    {
        char[] chars = "".toCharArray();
        int i = 0;
        do
        {
            int mask;
            switch(i % 5)
            {
                case 0:
                    mask = 99;
                    break;
                case 1:
                    mask = 82;
                    break;
                case 2:
                    mask = 124;
                    break;
                case 3:
                    mask = 125;
                    break;
                default:
                    mask = 41;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            ++i;
        }
        while(i < chars.length);

        pathKey = new String(chars).intern();
    }

    HelpAction(MainWindow owner)
    {
        super();
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        // The key is localized on every event rather than cached, so a change of language between
        // clicks is picked up.
        UiUtil.verifyPath(Strings.localize(pathKey));
    }
}
