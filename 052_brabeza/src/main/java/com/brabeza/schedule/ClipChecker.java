package com.brabeza.schedule;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.LinkedList;

/**
 * A display list of drawing operations (the main program's GPipeline): each operation goes to the
 * head (true) or the tail (false) of the list, and the list is drawn from head to tail, skipping
 * the operations outside the clip of the graphics.
 */
public class ClipChecker extends LinkedList<DrawCommand> {

    /** When false, every operation is drawn whatever the clip. */
    public boolean clip = false;

    private void put(boolean head, DrawCommand command) {
        if (head) {
            addFirst(command);
        } else {
            addLast(command);
        }
    }

    /** True when the rectangle meets the rectangular clip of the graphics (or nothing is clipped). */
    static boolean intersectsClip(ClipChecker owner, Graphics2D g, Rectangle r) {
        if (!owner.clip || null == r || !(g.getClip() instanceof Rectangle)) {
            return true;
        }
        return r.intersects((Rectangle) g.getClip());
    }

    static boolean hitsClip(ClipChecker owner, Graphics2D g, Rectangle r) {
        return intersectsClip(owner, g, r);
    }

    /** The bounds of the first count points of a polygon. */
    static Rectangle polygonBounds(ClipChecker owner, int[] xs, int[] ys, int count) {
        int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE;
        for (int i = 0; i < count; i++) {
            minX = Math.min(minX, xs[i]);
            maxX = Math.max(maxX, xs[i]);
            minY = Math.min(minY, ys[i]);
            maxY = Math.max(maxY, ys[i]);
        }
        return (count == 0) ? null : new Rectangle(minX, minY, maxX - minX, maxY - minY);
    }

    public void drawLine(boolean head, final int x1, final int y1, final int x2, final int y2) {
        put(head, new DrawCommand() {
            @Override
            void draw(Graphics2D g) {
                Rectangle r = new Rectangle(Math.min(x1, x2) - 1, Math.min(y1, y2) - 1,
                        Math.abs(x2 - x1) + 2, Math.abs(y2 - y1) + 2);
                if (intersectsClip(ClipChecker.this, g, r)) {
                    g.drawLine(x1, y1, x2, y2);
                }
            }
        });
    }

    public void addLine(boolean head, int x1, int y1, int x2, int y2) {
        drawLine(head, x1, y1, x2, y2);
    }

    /** A rectangle's outline, at x and y with this width and height. */
    public void drawBox(boolean head, final int x, final int y, final int width, final int height) {
        put(head, new DrawCommand() {
            @Override
            void draw(Graphics2D g) {
                if (intersectsClip(ClipChecker.this, g, new Rectangle(x, y, width + 1, height + 1))) {
                    g.drawRect(x, y, width, height);
                }
            }
        });
    }

    public void fillBox(boolean head, final int x, final int y, final int width, final int height) {
        put(head, new DrawCommand() {
            @Override
            void draw(Graphics2D g) {
                if (intersectsClip(ClipChecker.this, g, new Rectangle(x, y, width, height))) {
                    g.fillRect(x, y, width, height);
                }
            }
        });
    }

    public void drawText(boolean head, final String text, final int x, final int y) {
        put(head, new DrawCommand() {
            @Override
            void draw(Graphics2D g) {
                if (null != text) {
                    g.drawString(text, x, y);
                }
            }
        });
    }

    /** Sets the colour of the operations drawn after it. */
    public void setColor(boolean head, final Color color) {
        put(head, new DrawCommand() {
            @Override
            void draw(Graphics2D g) {
                g.setPaint(color);
            }
        });
    }

    public void applyColor(boolean head, Color color) {
        setColor(head, color);
    }

    public void setFont(boolean head, final Font font) {
        put(head, new DrawCommand() {
            @Override
            void draw(Graphics2D g) {
                g.setFont(font);
            }
        });
    }

    /** Draws the list from head to tail. */
    public synchronized void drawTo(Graphics2D g) {
        for (DrawCommand command : new LinkedList<DrawCommand>(this)) {
            command.draw(g);
        }
    }
}
