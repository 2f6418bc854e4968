/*
 * Outlines a rounded rectangle on a Graphics2D and can log its geometry through AppLog. The
 * constructor adds 0.5 to the size and arc values, so the int casts in paint round them to the
 * nearest whole pixel. Without the offset the casts would cut off the fraction. The x and y values
 * are stored as given and are truncated when drawn.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;

class RoundRectShape extends Shape {

    float x;
    float y;
    float width;
    float height;
    float arcWidth;
    float arcHeight;
    final Layer owner;
    private static final String[] TEXT = {
            decode( "" ), decode( "" ), decode( "" ), decode( "" ), decode( "" ), decode( "" )
    };

    public RoundRectShape( Layer owner, float x, float y, float width, float height, float arcWidth, float arcHeight ) {
        super();
        this.owner = owner;
        this.x = x;
        this.y = y;
        // Example: a width of 10.6 is stored as 11.1 and drawn as 11, where plain truncation would
        // give 10. A width of 10.4 is stored as 10.9 and drawn as 10.
        this.width = width + 0.5F;
        this.height = height + 0.5F;
        this.arcWidth = arcWidth + 0.5F;
        this.arcHeight = arcHeight + 0.5F;
    }

    @Override
    void paint( Graphics2D graphics ) {
        // The int casts truncate toward zero, so an x of -1.7 is drawn at -1.
        graphics.drawRoundRect( (int) x, (int) y, (int) width, (int) height, (int) arcWidth, (int) arcHeight );
    }

    @Override
    void describe( Graphics2D graphics ) {
        // The logged figures are the stored values, so sizes and arcs appear with the 0.5 already
        // added.
        AppLog.info( TEXT[1] + x + TEXT[3] + y + TEXT[0] + width + TEXT[2] + height + TEXT[5] + arcWidth + TEXT[4] + arcHeight );
    }

    // restores a string kept in XOR-encoded form
    private static String decode( String s ) {
        char[] chars = s.toCharArray();
        for ( int i = 0; i < chars.length; i++ ) {
            int key;
            switch ( i % 5 ) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 44;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 78;
                    break;
                default:
                    key = 13;
                    break;
            }
            chars[i] = (char) ( chars[i] ^ key );
        }
        return new String( chars ).intern();
    }
}
