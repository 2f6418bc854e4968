package com.brabeza.desktop;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of drawing steps that a chart records once and draws each time it is painted.
 */
public class DrawingRecorder {

    private final List<DrawCommand> commands = new ArrayList<DrawCommand>();

    public void clear() {
        commands.clear();
    }

    /** Records an image drawn with its top left corner at x, y. */
    public void addImage(Image image, float x, float y, ImageObserver observer) {
        commands.add(new ImageDrawCommand(this, image, x, y, observer));
    }

    /** Draws every recorded step. */
    public void draw(Graphics2D graphics) {
        for (DrawCommand command : commands) {
            command.draw(graphics);
        }
    }

    /** Writes every recorded step to the log. */
    public void describe(Graphics2D graphics) {
        for (DrawCommand command : commands) {
            command.describe(graphics);
        }
    }
}
