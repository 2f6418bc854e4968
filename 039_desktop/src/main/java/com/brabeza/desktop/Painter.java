package com.brabeza.desktop;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The labels of a diagram, recorded once and drawn each time it is painted; each label is centred
 * on its point.
 */
public class Painter {

    /** Flow switch of the desktop version's input checks; 0 unless a debugging session sets it. */
    public static int debugFlag = 0;

    private final List<Record> labels = new ArrayList<Record>();

    public void clear() {
        labels.clear();
    }

    /** Records a text centred on x at the base line y. */
    public void addLabel(String text, float x, float y) {
        labels.add(new LabelShape(this, text, x, y));
    }

    /** Draws every label. */
    public void draw(Graphics2D graphics) {
        for (Record label : labels) {
            label.draw(graphics);
        }
    }

    /** Writes every label to the log. */
    public void describe(Graphics2D graphics) {
        for (Record label : labels) {
            label.describe(graphics);
        }
    }
}
