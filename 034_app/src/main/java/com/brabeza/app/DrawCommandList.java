/*
 * Keeps an ordered list of drawing commands and replays them onto a Graphics2D. Each add method
 * builds one command bound to this list and puts it at the front or back. paintAll then calls draw
 * on the entries in list order. Placing a colour or font command with atStart therefore puts it
 * ahead of every shape already queued. This ordering matters for commands that change drawing
 * state.
 */
package com.brabeza.app;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.Iterator;
import java.util.LinkedList;

public class DrawCommandList extends LinkedList {

    /**
     * atStart prepends, and while FlowGuard.state is 0 that is the only insertion; otherwise the
     * command is appended. Every add method below uses this same pattern.
     */
    public void addSetColor(boolean atStart, Color c) {
        ColorCommand s = new ColorCommand(this, c);
        if (atStart) {
            addFirst(s);
            if (FlowGuard.state == 0) return;
        }
        addLast(s);
    }

    public void addSetFont(boolean atStart, Font f) {
        FontCommand s = new FontCommand(this, f);
        if (atStart) {
            addFirst(s);
            if (FlowGuard.state == 0) return;
        }
        addLast(s);
    }

    public void addPolyline(boolean atStart, int[] xPoints, int[] yPoints, int points) {
        PolylineShape s = new PolylineShape(this, xPoints, yPoints, points);
        if (atStart) {
            addFirst(s);
            if (FlowGuard.state == 0) return;
        }
        addLast(s);
    }

    public void addPolygon(boolean atStart, int[] xPoints, int[] yPoints, int points){
        PolygonShape poly = new PolygonShape(this, xPoints, yPoints, points);
        if (atStart) {
            addFirst(poly);
            if (FlowGuard.state == 0) return;
        }
        addLast(poly);
    }

    public void addRect(boolean atStart, float x, float y, float width, float height) {
        RectShape s = new RectShape(this, x, y, width, height);
        if (atStart) {
            addFirst(s);
            if (FlowGuard.state == 0) return;
        }
        addLast(s);
    }

    public void addCircle(boolean atStart, float x, float y, float size) {
        CircleShape s = new CircleShape(this, x, y, size);
        if (atStart) {
            addFirst(s);
            if (FlowGuard.state == 0) return;
        }
        addLast(s);
    }

    public void addOval(boolean atStart, float x, float y, float width, float height) {
        OvalShape s = new OvalShape(this, x, y, width, height);
        if (atStart) {
            addFirst(s);
            if (FlowGuard.state == 0) return;
        }
        addLast(s);
    }

    public void addText(boolean atStart, String text, float x, float y) {
        TextShape s = new TextShape(this, text, x, y);
        if (atStart) {
            addFirst(s);
            if (FlowGuard.state == 0) return;
        }
        addLast(s);
    }

    public void addTextOnShape(boolean atStart, String text, float x, float y, Shape clipShape) {
        TextShape s = new TextShape(this, text, x, y, clipShape);
        if (atStart) {
            addFirst(s);
            if (FlowGuard.state == 0) return;
        }
        addLast(s);
    }

    public void addTextOutline(boolean atStart, String text, float x, float y) {
        TextOutlineShape s = new TextOutlineShape(this, text, x, y);
        if (atStart) {
            addFirst(s);
            if (FlowGuard.state == 0) return;
        }
        addLast(s);
    }

    /**
     * Queues a LineShape with the given bounds.
     */
    public void addArc(boolean atStart, float x, float y, float width, float height) {
        LineShape s = new LineShape(this, x, y, width, height);
        if (atStart) {
            addFirst(s);
            if (FlowGuard.state == 0) return;
        }
        addLast(s);
    }

    /**
     * Synchronized on the list. The size is read once, and each element must implement Drawable,
     * or the cast throws ClassCastException.
     */
    public synchronized void paintAll(Graphics2D g) {
        int flag = FlowGuard.state;
        if (isEmpty()) return;
        Iterator iter = iterator();
        int size = size();
        for (int i = 0; i < size; i++) {
            (((Drawable)iter.next())).draw(g);
            if (flag != 0) break;
        }
    }
}
