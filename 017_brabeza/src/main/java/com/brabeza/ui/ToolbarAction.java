/*
 * A toolbar action that, when fired, appends a fixed suffix decoded at class load to the locale
 * configuration path and passes the result to AppEnvironment.checkFile, escaping spaces first in
 * any display mode other than 0.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToolbarAction extends AbstractAction
{
    final MenuManager owner;
    private static final String command;

/**
 * The command suffix is decoded once when the class loads and does not change after that.
 */
static
{
    command = decode("");
}

    // strings are stored XOR-encoded with a repeating five-value key
    private static String decode(String encoded)
    {
        // Each character is XORed with a key chosen by its position modulo 5; for example, index 6
        // gives key 114.
        char[] chars = encoded.toCharArray();
        for (int idx = 0; idx < chars.length; idx++)
        {
            int key;
            switch (idx % 5)
            {
                case 0:
                    key = 33;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 72;
                    break;
                default:
                    key = 102;
                    break;
            }
            chars[idx] = (char) (chars[idx] ^ key);
        }
        return new String(chars).intern();
    }

    ToolbarAction(MenuManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        String path = AppEnvironment.getLocaleConfigPath() + command;

        // The path is passed unchanged when the display mode is 0.
        if (AppEnvironment.getDisplayMode() != 0)
            path = AppEnvironment.escapeSpaces(path);

        AppEnvironment.checkFile(path);
    }
}
