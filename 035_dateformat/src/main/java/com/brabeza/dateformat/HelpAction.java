/*
 * A Swing action that, when fired, localizes a stored resource key through Config.localize and
 * passes the result to UiSupport.open.
 */
package com.brabeza.dateformat;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HelpAction extends AbstractAction
{
    final HelpWindow owner;
    HelpAction(HelpWindow _owner) { owner = _owner;}

    /**
     * Decoded once at class load. It is localized again on every action, so a locale change
     * applies the next time the action runs.
     */
    private static final String resourceKey = decodeString("".toCharArray());
    public void actionPerformed(ActionEvent e) {
        UiSupport.open(Config.localize(resourceKey));
    }    

    // Decodes an obfuscated string constant.
    private static String decodeString(char[] cs)
    {
        // The same five-position XOR cycle as the other decoders, but with its own keys, working
        // in place on the array it is given.
        char[] d = cs;
        int i = 0;
        while (i < d.length) {
            switch (i % 5)
            {
                case 0:
                    d[i] = (char)(d[i] ^ 74);
                break;
                case 1:
                    d[i] = (char)(d[i] ^ 19);
                break;
                case 2:
                    d[i] = (char)(d[i] ^ 58);
                break;
                case 3:
                    d[i] = (char)(d[i] ^ 85);
                break;
                default:
                    d[i] = (char)(d[i] ^ 73);
                break;
            }
            ++i;
        }

        return new String(d).intern();
    }
}
