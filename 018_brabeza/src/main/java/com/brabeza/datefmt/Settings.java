package com.brabeza.datefmt;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.LinkedList;

import com.brabeza.spv.gui.GPipeline;

/**
 * The drawing list of the datefmt version's panels: the main program's {@link GPipeline} (its
 * clip switch, lines, colours) with the version's own drawing steps ({@link CanvasElement}),
 * drawn after the pipeline's.
 */
public class Settings extends GPipeline {

    private static final long serialVersionUID = 1L;

    private final LinkedList<CanvasElement> elements = new LinkedList<CanvasElement>();

    /** Sets the colour of the steps that follow (head puts it first). */
    public void applyColor(boolean head, Color color) {
        setPaint(head, color);
    }

    /** Adds a drawing step of the version's own. */
    void addElement(CanvasElement element) {
        elements.add(element);
    }

    @Override
    public void clear() {
        super.clear();
        elements.clear();
    }

    @Override
    public synchronized void render(Graphics2D graphics) {
        super.render(graphics);
        for (CanvasElement element : new LinkedList<CanvasElement>(elements)) {
            element.paint(graphics);
        }
    }

    /**
     * Whether the shape is to be drawn: always, unless the list clips and the graphics' clip is a
     * rectangle the shape misses.
     */
    static boolean isVisible(Settings canvas, Graphics2D graphics, Shape shape) {
        if (!canvas.clip || null == shape) {
            return true;
        }
        if (graphics.getClip() instanceof Rectangle) {
            return shape.intersects((Rectangle) graphics.getClip());
        }
        return true;
    }
}
