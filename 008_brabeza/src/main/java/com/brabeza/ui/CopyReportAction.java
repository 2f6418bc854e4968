/*
 * Defines a Swing action that builds a text from a localized heading, fixed separators and the
 * formatted source information from Messages. It then passes that text to Messages.isValidKey and
 * ignores the return value. The string table is filled once when the class loads.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.spv.Messages;

class CopyReportAction extends AbstractAction {
    final ActionOwner host;

    CopyReportAction(ActionOwner host) {
        super();
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The text is built in a fixed order: the localized strings[0], then strings[1], then
        // strings[2], then the formatted source info.
        StringBuffer nm = new StringBuffer();
        nm.append(Localizer.getText(strings[0])).append(strings[1]);
        String sv = TextUtil.format(Messages.getSourceInfo());
        nm.append(strings[2]).append(sv);
        Messages.isValidKey(nm.toString());
    }

    private static final String[] strings = {
        decode(""),
        decode(""),
        decode(""),
    };

    // literals are XOR-masked; they are unmasked once when the class loads
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        // The keys cycle with period five; for example, index 6 uses 6 % 5 = 1, which gives key
        // 109.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 63;
                    break;
                case 1:
                    key = 109;
                    break;
                case 2:
                    key = 68;
                    break;
                case 3:
                    key = 6;
                    break;
                default:
                    key = 79;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
