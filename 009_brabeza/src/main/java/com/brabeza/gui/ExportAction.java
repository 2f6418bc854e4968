/*
 * When the action fires, it appends a fixed suffix to the locale override path, escapes spaces for
 * any non-zero flavor, and then runs the validity check on the result.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExportAction extends AbstractAction
{

    final ActionHost host;
    private static final String suffix;
	
    static {
        // The suffix is built once at class load: each character is XORed with one of five keys
        // chosen by its index modulo 5, so index 6 uses the key from case 1.
        char[] c = "".toCharArray();
        for (int i = 0; i < c.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 14;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 60;
                    break;
                default:
                    key = 3;
                    break;
            }
            c[i] = (char) (c[i] ^ key);
        }
        suffix = (new String(c)).intern();
    }

	ExportAction(ActionHost inHost) {
        host = inHost;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
    	String locale = ResourceUtil.getLocaleOverridePath();
    	String path = locale + suffix;
    	if (ResourceUtil.getFlavor() != 0) path = ResourceUtil.escapeSpaces(path);
    	ResourceUtil.isPathValid(path);
    }
}
