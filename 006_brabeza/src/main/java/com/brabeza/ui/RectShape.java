/*
 * Shape that fills an axis-aligned rectangle on a Graphics2D and can log its geometry through
 * AppLog.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;

class RectShape extends Shape {

    float left, top, width, height;

    final Layer owner;

    public RectShape(Layer owner, float x, float y, float w, float h) {
        // Half a unit is added to width and height so that the int cast in draw rounds them: a
        // width of 9.6 becomes 10.1 and draws 10 wide, not 9. Left and top are only truncated.
        this.owner = owner; left = x; top = y; width = w + 0.5f; height = h
                + 0.5f;
    }

    @Override
    void draw(Graphics2D g2d) {
        g2d.fillRect((int) left, (int) top, (int) width, (int) height);
    }
    
    @Override
    void dump(Graphics2D g2d) {
        // Logs left, top, width and height, each preceded by a decoded string, taken in the order
        // strings 1, 3, 0, 2; the logged width and height include the added half unit.
        AppLog.info(strings[1]+left+strings[3]+top+strings[0]+width+strings[2]+height);
    }

    private static final String[] strings;

    static {
        String inStrings[] = new String[4];
        inStrings[0] = decode("");
        inStrings[1] = decode("");
        inStrings[2] = decode("");
        inStrings[3] = decode("");
        strings = inStrings;
    }

    // XORs each char with a key that cycles every five positions
    private static String decode(final String data) {
        char[] c = data.toCharArray();
        for (int i = 0, s = c.length; i < s; ++i) {
            int key;
            switch (i % 5) {
            case 0:
                key = 84;
                break;
            case 1:
                key = 6;
                break;
            case 2:
                key = 76;
                break;
            case 3:
                key = 13;
                break;
            default:
                key = 11;
                break;
            }
            c[i] ^= key;
        }
        return new String(c).intern();
    }

}
