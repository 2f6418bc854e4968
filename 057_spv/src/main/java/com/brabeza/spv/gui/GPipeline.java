/*
 * Records drawing operations as a list of GOP commands and replays them later onto a Graphics2D.
 * Each public draw or set method wraps its arguments in an inner GOP subclass and inserts it at
 * the head or tail of the list according to pos. render then walks the list in order and calls
 * each command's render. Commands that change paint, font or rendering hints alter the shared
 * Graphics2D for every command after them, so where one is inserted decides what it affects. When
 * clip is set, drawing commands first test their bounds against the current rectangular clip and
 * skip drawing outside it.
 */
package com.brabeza.spv.gui;

import com.brabeza.spv.io.OutMan;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.ImageObserver;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

public class GPipeline extends LinkedList<GOP> {
    /**
     * Values for the pos argument of every add method: HEAD prepends with addFirst, and anything
     * else (TAIL) appends with addLast, so a command added at HEAD runs before all commands
     * already queued.
     */
    public static final boolean TAIL = false;
    public static final boolean HEAD = true;
    /**
     * Turns on the bounds test in isVisible; while it is false every command draws regardless of
     * the clip.
     */
    public boolean clip = false;

    /**
     * Returns false only when clipping is on, a bounds box exists and the graphics clip is a
     * Rectangle that the box does not intersect; a null box (left by a failed getCanvas) and any
     * non-rectangular or null clip count as visible.
     */
    private boolean isVisible(Graphics2D gr, Rectangle r) {
        if (!clip) {
            return true;
        }
        if (r == null) {
            return true;
        }
        Shape clipShape = null;
        if (gr.getClip() instanceof Rectangle) {
            return (r.intersects((Rectangle) gr.getClip()));
        }
        return true;
    }

    /**
     * Same test for an arbitrary shape, used for the clip shapes of text commands; unlike the
     * Rectangle form there is no null check, so the shape must be non-null when clip is on.
     */
    private boolean isVisible(Graphics2D gr, Shape shape) {
        if (!clip) {
            return true;
        }
        Shape clipShape = null;
        if (gr.getClip() instanceof Rectangle) {
            return (shape.intersects((Rectangle) gr.getClip()));
        }
        return true;
    }

    /**
     * Builds the bounding box of the first nPoints vertices by tracking the minimum and maximum x
     * and y; for points (2,8), (6,3) and (4,9) it gives x 2, y 3, width 4, height 6. Both arrays
     * must hold at least nPoints entries.
     */
    private Rectangle getCanvas(int xPoints[], int yPoints[], int nPoints) {
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (int i = 0; i < nPoints; ++i) {
            int xi = xPoints[i];
            int yi = yPoints[i];
            if (xi < minX) {
                minX = xi;
            }
            if (xi > maxX) {
                maxX = xi;
            }
            if (yi < minY) {
                minY = yi;
            }
            if (yi > maxY) {
                maxY = yi;
            }
        }
        Rectangle r = null;
        try {
            r = new Rectangle(minX, minY, maxX - minX, maxY - minY);
        } catch (Exception e) {
            OutMan.errorMessage("Invalid clipping rectangle in graphic operation");
        }
        return (r);
    }

    /**
     * Bounding box of a line segment widened by one pixel on every side, so a horizontal or
     * vertical line still gets a positive width and height, since Rectangle.intersects treats a
     * zero-size box as intersecting nothing. For (10,5)-(10,20) the box is x 9, y 4, width 2,
     * height 17.
     */
    private Rectangle getCanvas(int x1, int y1, int x2, int y2) {
        int minX = Math.min(x1, x2) - 1;
        int maxX = Math.max(x1, x2) + 1;
        int minY = Math.min(y1, y2) - 1;
        int maxY = Math.max(y1, y2) + 1;

        Rectangle r = null;
        try {
            r = new Rectangle(minX, minY, maxX - minX, maxY - minY);
        } catch (Exception e) {
            OutMan.errorMessage("Invalid clipping rectangle in graphic operation");
        }
        return (r);
    }

    // DI = drawImage
    class DI extends GOP {
        Image im;
        float x, y;
        ImageObserver io;

        public DI(Image im, float x, float y, ImageObserver io) {
            this.im = im;
            this.x = x;
            this.y = y;
            this.io = io;
        }

        void render(Graphics2D gr) {
            // The position is truncated to int, and the box takes its size from the image as
            // reported through io.
            Rectangle r = new Rectangle((int) x, (int) y, im.getWidth(io), im.getHeight(io));
            if (isVisible(gr, r)) {
                gr.drawImage(im, (int) x, (int) y, io);
            }
        }

        void dump(Graphics2D gr) {
            OutMan.info("drawImage [ image = " + im + ", x = " + x + ", y = " + y);
        }
    }

    /**
     * Queues a drawImage; the image reference is stored, so the image is drawn in whatever state
     * it has at render time.
     */
    public void drawImage(boolean pos, Image im, float x, float y, ImageObserver io) {
        DI di = new DI(im, x, y, io);
        if (pos == HEAD) {
            this.addFirst(di);
        } else {
            this.addLast(di);
        }
    }

    // DSR = drawStringRotated
    class DSR extends GOP {
        String s;
        double x;
        double y;
        double angle;
        Font f;
        Double rotationAxisX;
        Double rotationAxisY;

        public DSR(String s, double x, double y, double angle, Font f, Double rotationAxisX, Double rotationAxisY) {
            this.s = s;
            this.x = x;
            this.y = y;
            this.angle = angle;
            this.f = f;
            this.rotationAxisX = rotationAxisX;
            this.rotationAxisY = rotationAxisY;
        }

        void render(Graphics2D gr) {
            // The font transform is the rotation concatenated with the translation, so glyph
            // coordinates are first moved by (x, y) and then rotated, about the given axis point
            // when both axis values are non-null and about the origin otherwise; drawing at (0, 0)
            // then places the text through the font alone.
            AffineTransform at1 = AffineTransform.getTranslateInstance(x, y);
            AffineTransform at2 = new AffineTransform();
            at2.setToIdentity();
            if (rotationAxisX != null && rotationAxisY != null) {
                at2.rotate(angle, rotationAxisX.doubleValue(), rotationAxisY.doubleValue());
            } else {
                at2.rotate(angle);

            }
            at2.concatenate(at1);
            // These hints are set on gr and not reset, so they stay in effect for every command
            // rendered after this one.
            gr.setRenderingHint(
                    RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            gr.setRenderingHint(
                    RenderingHints.KEY_FRACTIONALMETRICS,
                    RenderingHints.VALUE_FRACTIONALMETRICS_ON);

            gr.setRenderingHint(
                    RenderingHints.KEY_STROKE_CONTROL,
                    RenderingHints.VALUE_STROKE_PURE);
            // The previous font is restored so that the rotated, derived font does not carry into
            // later text commands.
            Font oldFont = gr.getFont();
            gr.setFont(f.deriveFont(at2));
            gr.drawString(s, 0, 0);
            gr.setFont(oldFont);
        }

        void dump(Graphics2D gr) {
            OutMan.info("drawString s=[" + s + "] x=" + x + " y=" + y + " angle=" + angle + " rotationAxisX=" + rotationAxisX + " rotationAxisY=" + rotationAxisY);
        }
    }

    public void drawStringRotated(boolean pos, String s, double x, double y, double angle, Font f, Double rotationAxisX, Double rotationAxisY) {
        DSR dsr = new DSR(s, x, y, angle, f, rotationAxisX, rotationAxisY);
        if (pos == HEAD) {
            this.addFirst(dsr);
        } else {
            this.addLast(dsr);
        }
    }

    // SP = setPaint
    class SP extends GOP {
        Color c;

        public SP(Color c) {
            this.c = c;
        }

        /**
         * Changes the paint of the shared Graphics2D for all commands that follow until the next
         * SP.
         */
        void render(Graphics2D gr) {
            gr.setPaint(c);
        }

        void dump(Graphics2D gr) {
            OutMan.info("setPaint " + c.toString());
        }
    }

    public void setPaint(boolean pos, Color c) {
        SP sp = new SP(c);
        if (pos == HEAD) {
            this.addFirst(sp);
        } else {
            this.addLast(sp);
        }
    }

    // SF = setFont
    class SF extends GOP {
        Font f;

        public SF(Font f) {
            this.f = f;
        }

        /**
         * DS and DSC measure with gr's current font, so an SF must come before them in the list to
         * affect their visibility boxes as well as their drawing.
         */
        void render(Graphics2D gr) {
            gr.setFont(f);
        }

        void dump(Graphics2D gr) {
            OutMan.info("setFont " + f.toString());
        }
    }

    public void setFont(boolean pos, Font f) {
        SF sf = new SF(f);
        if (pos == HEAD) {
            this.addFirst(sf);
        } else {
            this.addLast(sf);
        }
    }

    // DP = drawPolygon
    class DP extends GOP {
        int[] xPoints;
        int[] yPoints;
        int nPoints;

        /**
         * The arrays are kept by reference, so changing them after queueing changes what is drawn.
         */
        public DP(int[] xPoints, int[] yPoints, int nPoints) {
            this.xPoints = xPoints;
            this.yPoints = yPoints;
            this.nPoints = nPoints;
        }

        void render(Graphics2D gr) {
            Rectangle r = getCanvas(xPoints, yPoints, nPoints);
            if (isVisible(gr, r)) {
                gr.drawPolygon(xPoints, yPoints, nPoints);
            }
        }

        void dump(Graphics2D gr) {
            OutMan.info("drawPolygon x[" + Arrays.toString(xPoints) + "] y[ " + Arrays.toString(yPoints) + "] n=" + nPoints);
        }
    }

    public void drawPolygon(boolean pos, int[] xPoints, int[] yPoints, int nPoints) {
        DP dp = new DP(xPoints, yPoints, nPoints);
        if (pos == HEAD) {
            this.addFirst(dp);
        } else {
            this.addLast(dp);
        }
    }

    // DFP = drawFilledPolygon
    class DFP extends GOP {
        int[] xPoints;
        int[] yPoints;
        int nPoints;

        public DFP(int[] xPoints, int[] yPoints, int nPoints) {
            this.xPoints = xPoints;
            this.yPoints = yPoints;
            this.nPoints = nPoints;
        }

        void render(Graphics2D gr) {
            Rectangle r = getCanvas(xPoints, yPoints, nPoints);
            if (isVisible(gr, r)) {
                gr.fillPolygon(xPoints, yPoints, nPoints);
            }
        }

        void dump(Graphics2D gr) {
            OutMan.info("fillPolygon x[" + Arrays.toString(xPoints) + "] y[ " + Arrays.toString(yPoints) + "] n=" + nPoints);
        }
    }

    public void drawFilledPolygon(boolean pos, int[] xPoints, int[] yPoints, int nPoints) {
        DFP dfp = new DFP(xPoints, yPoints, nPoints);
        if (pos == HEAD) {
            this.addFirst(dfp);
        } else {
            this.addLast(dfp);
        }
    }

    // DR = drawRect
    class DR extends GOP {
        float x, y;
        float w, h;

        public DR(float x, float y, float w, float h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }

        void render(Graphics2D gr) {
            Rectangle r = new Rectangle((int) x, (int) y, (int) w, (int) h);
            if (isVisible(gr, r)) {
                gr.drawRect((int) x, (int) y, (int) w, (int) h);
            }
        }

        void dump(Graphics2D gr) {
            OutMan.info("drawRect x=" + x + " y=" + y + " w=" + w + " h=" + h);
        }
    }

    public void drawRectangle(boolean pos, float x, float y, float w, float h) {
        DR dr = new DR(x, y, w, h);
        if (pos == HEAD) {
            this.addFirst(dr);
        } else {
            this.addLast(dr);
        }
    }

    // DSL = drawSplitLine
    class DSL extends GOP {
        float x, y;
        float w;

        public DSL(float x, float y, float w) {
            this.x = x;
            this.y = y;
            this.w = w;
        }

        void render(Graphics2D gr) {
            Rectangle r = new Rectangle((int) x, (int) y, (int) w, 1);
            if (isVisible(gr, r)) {
                // Starting with draw true makes the line begin with a dash; for w 12 dashes start
                // at offsets 0, 5 and 10, and the loop ends after the gap at offset 12.
                boolean draw = true;
                // a drawn segment advances by 2, a gap by 3
                for (int i = 0; i <= w; i++) {
                    if (draw) {
                        // drawLine includes both end points, so each dash covers three pixels,
                        // offsets i to i + 2.
                        gr.drawLine((int) x + i, (int) y, (int) x + i + 2, (int) y);
                        i = i + 1;
                    } else {
                        i = i + 2;
                    }
                    draw = !draw;
                }
            }
        }

        void dump(Graphics2D gr) {
            OutMan.info("drawSplitLine x=" + x + " y=" + y + " w=" + w);
        }
    }

    public void drawSplitLine(boolean pos, float x, float y, float w) {
        DSL dsl = new DSL(x, y, w);
        if (pos == HEAD) {
            this.addFirst(dsl);
        } else {
            this.addLast(dsl);
        }
    }

    // DFR = drawFilledRectangle
    class DFR extends GOP {
        float x, y;
        float w, h;

        public DFR(float x, float y, float w, float h) {
            this.x = x;
            this.y = y;
            // Adding 0.5 before render truncates with an int cast rounds positive sizes to the
            // nearest pixel: a width of 9.6 becomes 10.1 and renders as 10, where plain truncation
            // gives 9. x and y get no such adjustment.
            this.w = w + 0.5F;
            this.h = h + 0.5F;
        }

        void render(Graphics2D gr) {
            Rectangle r = new Rectangle((int) x, (int) y, (int) w, (int) h);
            if (isVisible(gr, r)) {
                gr.fillRect((int) x, (int) y, (int) w, (int) h);
            }
        }

        void dump(Graphics2D gr) {
            OutMan.info("fillRect x=" + x + " y=" + y + " w=" + w + " h=" + h);
        }
    }

    public void drawFilledRectangle(boolean pos, float x, float y, float w, float h) {
        DFR dfr = new DFR(x, y, w, h);
        if (pos == HEAD) {
            this.addFirst(dfr);
        } else {
            this.addLast(dfr);
        }
    }

    // DFRR = drawFilledRoundRectangle
    class DFRR extends GOP {
        float x, y;
        float w, h;
        float arcW, arcH;

        public DFRR(float x, float y, float w, float h, float arcW, float arcH) {
            this.x = x;
            this.y = y;
            // Width, height and both arc sizes are rounded the same way as in DFR.
            this.w = w + 0.5F;
            this.h = h + 0.5F;
            this.arcW = arcW + 0.5F;
            this.arcH = arcH + 0.5F;
        }

        void render(Graphics2D gr) {
            Rectangle r = new Rectangle((int) x, (int) y, (int) w, (int) h);
            if (isVisible(gr, r)) {
                gr.fillRoundRect((int) x, (int) y, (int) w, (int) h, (int) arcW, (int) arcH);
            }
        }

        void dump(Graphics2D gr) {
            OutMan.info("fillRoundRect x=" + x + " y=" + y + " w=" + w + " h=" + h + " arcW= " + arcW + " arcH= " + arcH);
        }
    }

    public void drawFilledRoundRectangle(boolean pos, float x, float y, float w, float h, float arcW, float arcH) {
        DFRR dfrr = new DFRR(x, y, w, h, arcW, arcH);
        if (pos == HEAD) {
            this.addFirst(dfrr);
        } else {
            this.addLast(dfrr);
        }
    }

    // DRR = drawRoundRectangle
    class DRR extends GOP {
        float x, y;
        float w, h;
        float arcW, arcH;

        public DRR(float x, float y, float w, float h, float arcW, float arcH) {
            this.x = x;
            this.y = y;
            // Same rounding of size and arcs as DFRR.
            this.w = w + 0.5F;
            this.h = h + 0.5F;
            this.arcW = arcW + 0.5F;
            this.arcH = arcH + 0.5F;
        }

        void render(Graphics2D gr) {
            Rectangle r = new Rectangle((int) x, (int) y, (int) w, (int) h);
            if (isVisible(gr, r)) {
                gr.drawRoundRect((int) x, (int) y, (int) w, (int) h, (int) arcW, (int) arcH);
            }
        }

        void dump(Graphics2D gr) {
            OutMan.info("roundRect x=" + x + " y=" + y + " w=" + w + " h=" + h + " arcW= " + arcW + " arcH= " + arcH);
        }
    }

    public void drawRoundRectangle(boolean pos, float x, float y, float w, float h, float arcW, float arcH) {
        DRR drr = new DRR(x, y, w, h, arcW, arcH);
        if (pos == HEAD) {
            this.addFirst(drr);
        } else {
            this.addLast(drr);
        }
    }

    // DS = drawString
    class DS extends GOP {
        String s;
        float x, y;
        Shape clipShape;

        public DS(String s, float x, float y) {
            this.s = s;
            this.x = x;
            this.y = y;
            this.clipShape = null;
        }

        public DS(String s, float x, float y, Shape clipShape) {
            this.s = s;
            this.x = x;
            this.y = y;
            this.clipShape = clipShape;
        }

        void render(Graphics2D gr) {
            // With a clip shape the text is drawn on a copy of gr whose clip is intersected with
            // the shape, and the copy is disposed, so the caller's clip stays unchanged for later
            // commands.
            if (clipShape != null) {
                if (isVisible(gr, clipShape)) {
                    Graphics2D newGr = (Graphics2D) gr.create();
                    newGr.clip(clipShape);
                    newGr.drawString(s, x, y);
                    newGr.dispose();
                }
            } else {
                // Without a clip shape the visibility box is measured with the current font: its
                // top is the baseline y minus the ascent, and its width and height get two extra
                // pixels.
                FontMetrics fm = gr.getFontMetrics(gr.getFont());
                int h = fm.getHeight();
                int w = fm.stringWidth(s);
                Rectangle r = new Rectangle((int) x, (int) y - fm.getAscent(), w + 2, h + 2);
                if (isVisible(gr, r)) {
                    gr.drawString(s, x, y);
                }
            }
        }

        void dump(Graphics2D gr) {
            OutMan.info("drawString s=[" + s + "] x=" + x + " y=" + y);
        }
    }

    public void drawString(boolean pos, String s, float x, float y) {
        DS ds = new DS(s, x, y);
        if (pos == HEAD) {
            this.addFirst(ds);
        } else {
            this.addLast(ds);
        }
    }

    public void drawString(boolean pos, String s, float x, float y, Shape clipShape) {
        DS ds = new DS(s, x, y, clipShape);
        if (pos == HEAD) {
            this.addFirst(ds);
        } else {
            this.addLast(ds);
        }
    }

    // DSC = drawStringCentered
    class DSC extends GOP {
        String s;
        float x, y;
        Shape clipShape;

        public DSC(String s, float x, float y) {
            this.s = s;
            this.x = x;
            this.y = y;
            this.clipShape = null;
        }

        public DSC(String s, float x, float y, Shape clipShape) {
            this.s = s;
            this.x = x;
            this.y = y;
            this.clipShape = clipShape;
        }

        void render(Graphics2D gr) {
            if (clipShape != null) {
                // An invisible clip shape ends the command before any measuring.
                if (!isVisible(gr, clipShape)) {
                    return;
                }
            }
            FontMetrics fm = gr.getFontMetrics();
            int w = fm.stringWidth(s);
            int h = fm.getHeight();
            Shape savedClip = null;
            // Centring halves the string width with integer division: for x 100 and a width of 31
            // pixels, 31 / 2 is 15 and the text starts at 85.
            float newX = x - (w / 2);
            if (clipShape != null) {
                // Here the clip is narrowed on gr itself rather than on a copy, so the saved clip
                // must be put back after drawing or every later command would stay clipped to this
                // shape.
                savedClip = gr.getClip();
                gr.clip(clipShape);
            } else {
                // This box starts at the centred x and, unlike the one in DS, has no extra pixels.
                Rectangle r = new Rectangle((int) newX, (int) y - fm.getAscent(), w, h);
                if (!isVisible(gr, r)) {
                    return;
                }
            }
            gr.drawString(s, newX, y);
            if (clipShape != null) {
                gr.setClip(savedClip);
            }
        }

        void dump(Graphics2D gr) {
            OutMan.info("drawStringCentered s=[" + s + "] x=" + x + " y=" + y + " c=" + clipShape);
        }
    }

    public void drawStringCentered(boolean pos, String s, float x, float y) {
        DSC dsc = new DSC(s, x, y);
        if (pos == HEAD) {
            this.addFirst(dsc);
        } else {
            this.addLast(dsc);
        }
    }

    /**
     * Package-private, unlike the three-argument form.
     */
    void drawStringCentered(boolean pos, String s, float x, float y, Shape clipShape) {
        DSC dsc = new DSC(s, x, y, clipShape);
        if (pos == HEAD) {
            this.addFirst(dsc);
        } else {
            this.addLast(dsc);
        }
    }

    //DL = DrawLine
    class DL extends GOP {
        float x1, y1;
        float x2, y2;

        public DL(float x1, float y1, float x2, float y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }

        void render(Graphics2D gr) {
            // Coordinates are truncated to int both for the padded box and for drawing.
            Rectangle r = getCanvas((int) x1, (int) y1, (int) x2, (int) y2);
            if (isVisible(gr, r)) {
                gr.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
            }
        }

        void dump(Graphics2D gr) {
            OutMan.info("drawLine x1=" + x1 + " y1=" + y1 + " x2=" + x2 + " y2=" + y2);
        }
    }

    public void drawLine(boolean pos, float x1, float y1, float x2, float y2) {
        DL dl = new DL(x1, y1, x2, y2);
        if (pos == HEAD) {
            this.addFirst(dl);
        } else {
            this.addLast(dl);
        }
    }

    /**
     * Render a graphics pipeline
     */
    public synchronized void render(Graphics2D gr) {
        // An empty pipeline returns without touching gr.
        if (this.isEmpty()) {
            return;
        }
        Iterator<GOP> i = this.iterator();
        // The count is read once and the iterator is advanced exactly that many times; commands
        // run in list order, so state set by earlier commands reaches the later ones.
        int n = this.size();
        for (int c = 0; c < n; ++c) {
            GOP gop = i.next();
            gop.render(gr);
        }
    }

}
