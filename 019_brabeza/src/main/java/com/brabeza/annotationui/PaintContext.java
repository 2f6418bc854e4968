package com.brabeza.annotationui;

import java.awt.Graphics2D;
import java.util.LinkedList;

/**
 * The drawing steps of a page, carried out in their order.
 */
class PaintContext {

    private final LinkedList<PaintCommand> commands = new LinkedList<PaintCommand>();

    void add(PaintCommand command) {
        commands.add(command);
    }

    void paint(Graphics2D g) {
        for (PaintCommand command : commands) {
            command.execute(g);
        }
    }
}
