/*
 * Fills an axis-aligned rounded rectangle on a Graphics2D from float geometry, and can log that
 * geometry for debugging. The layer given at construction is kept in outer.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;

class RoundRectShape2 extends Shape {

    private static final String[] encodedStrings = {
            xorToString("".toCharArray()),
            xorToString("".toCharArray()),
            xorToString("".toCharArray()),
            xorToString("".toCharArray()),
            xorToString("".toCharArray()),
            xorToString("".toCharArray()),
    };

    float x;
    float y;
    float width;
    float height;
    float arcWidth;
    float arcHeight;
    final Layer outer;

    /**
     * Adding 0.5 to the size and arcs makes the int cast in fill round to nearest rather than
     * truncate. For example, width 9.6 becomes 10.1 and draws as 10, while 9.4 becomes 9.9 and
     * draws as 9. x and y get no offset, so they are still truncated.
     */
    public RoundRectShape2(Layer layer, float x, float y, float width, float height, float arcWidth, float arcHeight) {
        super();
        outer = layer;
        this.x = x;
        this.y = y;
        this.width = width + 0.5f;
        this.height = height + 0.5f;
        this.arcWidth = arcWidth + 0.5f;
        this.arcHeight = arcHeight + 0.5f;
    }

    @Override
    void fill(Graphics2D g) {
        g.fillRoundRect((int) this.x, (int) this.y, (int) this.width, (int) this.height, (int) this.arcWidth, (int) this.arcHeight);
    }

    /**
     * Logs all six values through AppLog.info, each after a decoded label. The Graphics2D is not
     * used, and the logged sizes include the added 0.5.
     */
    @Override
    void printDebug(Graphics2D g) {
        AppLog.info(
                encodedStrings[5] + x
                + encodedStrings[0] + y
                + encodedStrings[1] + width
                + encodedStrings[2] + height
                + encodedStrings[4] + arcWidth
                + encodedStrings[3] + arcHeight
        );
    }

    // strings are stored xor-encoded
    private static String xorToString(char[] chars) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 100;
                    break;
                case 1:
                    key = 51;
                    break;
                case 2:
                    key = 28;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 15;
                    break;
            }
            chars[i] ^= key;
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
