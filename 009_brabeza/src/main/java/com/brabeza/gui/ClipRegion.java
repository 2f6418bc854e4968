package com.brabeza.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A drawing kept as a list of steps ({@link Drawable}) and drawn in one go, as the boxes of the
 * network diagram ({@link BaseOptionPanel}) draw themselves. Each step is added at the head
 * ({@code first} true: drawn before the steps already there) or at the tail. When {@link #culling}
 * is on, a step whose bounds miss the clip rectangle of the graphics is left out.
 */
class ClipRegion extends LinkedList<Drawable> {

    public boolean culling = false;

    private void add(boolean first, Drawable step) {
        if (first) {
            addFirst(step);
        } else {
            addLast(step);
        }
    }

    private boolean visible(Graphics2D g, Shape bounds) {
        if (!culling || null == bounds) {
            return true;
        }
        Shape clip = g.getClip();
        if (clip instanceof Rectangle) {
            return bounds.intersects((Rectangle) clip);
        }
        return true;
    }

    /** A text at a point. */
    public void drawText(boolean first, String text, float x, float y) {
        add(first, new TextDrawCommand(this, null == text ? "" : text, x, y));
    }

    /** A text at a point, drawn inside a clip shape. */
    public void drawText(boolean first, String text, float x, float y, Shape clip) {
        add(first, new TextDrawCommand(this, null == text ? "" : text, x, y, clip));
    }

    /** A text centred on x. */
    public void drawCentered(boolean first, String text, float x, float y) {
        add(first, new ClippedText(this, null == text ? "" : text, x, y));
    }

    /** The color of the later steps. */
    public void applyColor(boolean first, final Color color) {
        add(first, new Drawable() {
            @Override
            void draw(Graphics2D g) {
                g.setPaint(color);
            }
        });
    }

    /** The font of the later steps. */
    public void applyFont(boolean first, final Font font) {
        add(first, new Drawable() {
            @Override
            void draw(Graphics2D g) {
                g.setFont(font);
            }
        });
    }

    /** The outline of a rectangle. */
    public void strokeBox(boolean first, final float x, final float y, final float w, final float h) {
        add(first, new Drawable() {
            @Override
            void draw(Graphics2D g) {
                if (visible(g, new Rectangle((int) x, (int) y, (int) w + 1, (int) h + 1))) {
                    g.drawRect((int) x, (int) y, (int) w, (int) h);
                }
            }
        });
    }

    /** A filled rectangle. */
    public void fillBox(boolean first, float x, float y, float w, float h) {
        add(first, new FilledRectangle(this, x, y, w, h));
    }

    /** The outline of a polygon. */
    public void strokePolygon(boolean first, final int[] xs, final int[] ys, final int count) {
        add(first, new Drawable() {
            @Override
            void draw(Graphics2D g) {
                if (visible(g, boundsOf(ClipRegion.this, xs, ys, count))) {
                    g.drawPolygon(xs, ys, count);
                }
            }
        });
    }

    /** The color of the later steps (the name the 001 version's boxes use). */
    public void apply(boolean first, Color color) {
        applyColor(first, color);
    }

    /** The font of the later steps (the name the 001 version's boxes use). */
    public void apply(boolean first, Font font) {
        applyFont(first, font);
    }

    /** The outline of a rectangle (the name the 001 version's boxes use). */
    public void drawRect(boolean first, float x, float y, float w, float h) {
        strokeBox(first, x, y, w, h);
    }

    /** A filled rectangle inside a box's frame (the name the 001 version's boxes use). */
    public void drawInnerRect(boolean first, float x, float y, float w, float h) {
        fillBox(first, x, y, w, h);
    }

    /** A filled polygon. */
    public void fillPolygon(boolean first, int[] xs, int[] ys, int count) {
        add(first, new PolygonPainter(this, xs, ys, count));
    }

    /** A line from (x1, y1) to (x2, y2). */
    public void drawLine(boolean first, final float x1, final float y1, final float x2, final float y2) {
        add(first, new Drawable() {
            @Override
            void draw(Graphics2D g) {
                Rectangle r = new Rectangle((int) Math.min(x1, x2) - 1, (int) Math.min(y1, y2) - 1,
                        (int) Math.abs(x2 - x1) + 2, (int) Math.abs(y2 - y1) + 2);
                if (visible(g, r)) {
                    g.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
                }
            }
        });
    }

    /** Draws the steps, head first. */
    public synchronized void draw(Graphics2D g) {
        List<Drawable> steps = new ArrayList<Drawable>(this);
        for (Drawable step : steps) {
            step.draw(g);
        }
    }

    /** Whether a shape is to be drawn in the region's graphics. */
    static boolean isVisible(ClipRegion region, Graphics2D g, Shape bounds) {
        return region.visible(g, bounds);
    }

    static boolean intersects(ClipRegion region, Graphics2D g, Rectangle bounds) {
        return region.visible(g, bounds);
    }

    static boolean intersectsClip(ClipRegion region, Graphics2D g, Rectangle bounds) {
        return region.visible(g, bounds);
    }

    /** The bounds of the first count points. */
    static Rectangle boundsOf(ClipRegion region, int[] xs, int[] ys, int count) {
        if (count <= 0) {
            return null;
        }
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        for (int i = 0; i < count; i++) {
            minX = Math.min(minX, xs[i]);
            maxX = Math.max(maxX, xs[i]);
            minY = Math.min(minY, ys[i]);
            maxY = Math.max(maxY, ys[i]);
        }
        return new Rectangle(minX, minY, maxX - minX + 1, maxY - minY + 1);
    }
}
