/*
 * Drawable text record: draw writes the text centred horizontally on x with y as the baseline,
 * optionally inside an extra clip region, and describe logs the text, position and clip. The four
 * strings describe uses are XOR-decoded once when the class loads.
 */
package com.brabeza.desktop;

import java.awt.Graphics2D;
import java.awt.Shape;

class LabelShape extends Record  {

    String text;
    float x;
    float y;
    Shape clip;
    final Painter parent;
    /**
     * Filled by the static block; describe joins them in reverse order, labels[3] first and
     * labels[0] last, around text, x, y and clip.
     */
    private static final String[] labels;

    static {
        String[] s = new String[4];
        char[] encodedChars;
        int len;
        
        encodedChars = "".toCharArray();
        len = encodedChars.length;
        // Each char is XORed with a key chosen by its position modulo 5, so position 6 uses the
        // second key since 6 % 5 = 1; the same loop repeats for each of the four entries.
        for (int i = 0; i < len; i++)
        {
            switch (i % 5)
            {
                case 0:
                    encodedChars[i] ^= (char)107;
                    break;
                case 1:
                    encodedChars[i] ^= (char)74;
                    break;
                case 2:
                    encodedChars[i] ^= (char)97;
                    break;
                case 3:
                    encodedChars[i] ^= (char)35;
                    break;
                default:
                    encodedChars[i] ^= (char)119;
                    break;
            }
        }
        // Interning returns the pooled instance of the decoded text.
        s[0] = new String(encodedChars).intern();
        
        encodedChars = "".toCharArray();
        len = encodedChars.length;
        for (int i = 0; i < len; i++)
        {
            switch (i % 5)
            {
                case 0:
                    encodedChars[i] ^= (char)107;
                    break;
                case 1:
                    encodedChars[i] ^= (char)74;
                    break;
                case 2:
                    encodedChars[i] ^= (char)97;
                    break;
                case 3:
                    encodedChars[i] ^= (char)35;
                    break;
                default:
                    encodedChars[i] ^= (char)119;
                    break;
            }
        }
        s[1] = new String(encodedChars).intern();
        
        encodedChars = "".toCharArray();
        len = encodedChars.length;
        for (int i = 0; i < len; i++)
        {
            switch (i % 5)
            {
                case 0:
                    encodedChars[i] ^= (char)107;
                    break;
                case 1:
                    encodedChars[i] ^= (char)74;
                    break;
                case 2:
                    encodedChars[i] ^= (char)97;
                    break;
                case 3:
                    encodedChars[i] ^= (char)35;
                    break;
                default:
                    encodedChars[i] ^= (char)119;
                    break;
            }
        }
        s[2] = new String(encodedChars).intern();
        
        encodedChars = "".toCharArray();
        len = encodedChars.length;
        for (int i = 0; i < len; i++)
        {
            switch (i % 5)
            {
                case 0:
                    encodedChars[i] ^= (char)107;
                    break;
                case 1:
                    encodedChars[i] ^= (char)74;
                    break;
                case 2:
                    encodedChars[i] ^= (char)97;
                    break;
                case 3:
                    encodedChars[i] ^= (char)35;
                    break;
                default:
                    encodedChars[i] ^= (char)119;
                    break;
            }
        }
        s[3] = new String(encodedChars).intern();
        
        labels = s;
    }

    public LabelShape(Painter parent, String text, float x, float y) {
        super();
        this.parent = parent;
        this.text = text;
        this.x = x;
        this.y = y;
        // With no clip, draw leaves the Graphics2D clip untouched.
        this.clip = null;
    }

    @Override
    void draw(Graphics2D g) {
        // Width is measured with the font currently set on g, so the centring follows whatever
        // font the caller chose.
        int width = g.getFontMetrics().stringWidth(text);        
        Shape clip0 = null;
        // width / 2 is integer division done before the float subtraction: a 51-wide text at x =
        // 100 starts at 75.0, not 74.5.
        float xLoc = x - width / 2;
        boolean noClip = this.clip == null;
        
        // Graphics2D.clip intersects with the current clip, so the old clip is saved first and
        // restored after drawing; without the restore every later shape would stay clipped to this
        // label's region.
        if (!noClip) {
            clip0 = g.getClip();
            g.clip(this.clip);
        }

        g.drawString(text, xLoc, y);

        if (!noClip) {
            g.setClip(clip0);
        }

    }

    @Override
    void describe(Graphics2D g) {
        // The Graphics2D argument is not used; only the fields are logged.
        Log.write(labels[3] + text + labels[2] + x + labels[1] + y + labels[0] + this.clip);
    }
}
