package com.brabeza.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

import com.brabeza.spv.gui.GPipeline;
import com.brabeza.spv.prf.Preferences;

/**
 * The drawing list of the chart version's chart and header panels: the main program's
 * {@link GPipeline} under the names they call (the first argument puts the step at the head (true)
 * or tail of the list); with the version's flow flags and its date pattern.
 */
public class AppSettings extends GPipeline {

    private static final long serialVersionUID = 1L;

    /** Flow flags the chart version's dialogs test in their loops (0 in normal runs). */
    public static int flag = 0;
    public static int counter = 0;
    public static int flowFlag = 0;

    private static final AppSettings instance = new AppSettings();

    public static AppSettings getInstance() {
        return instance;
    }

    /** The date pattern the user chose in the preferences. */
    public String getDatePattern() {
        if (null == Preferences.getModel()) {
            Preferences.initialize();
        }
        return Preferences.dateFormat().getValue();
    }

    public void setColor(boolean head, Color color) {
        setPaint(head, color);
    }

    public void addColor(boolean head, Color color) {
        setPaint(head, color);
    }

    public void addFont(boolean head, Font font) {
        setFont(head, font);
    }

    public void addText(boolean head, String text, float x, float y) {
        drawString(head, text, x, y);
    }

    public void addLine(boolean head, float x1, float y1, float x2, float y2) {
        drawLine(head, x1, y1, x2, y2);
    }

    public void drawRect(boolean head, float x, float y, float width, float height) {
        drawRectangle(head, x, y, width, height);
    }

    public void fillRect(boolean head, float x, float y, float width, float height) {
        drawFilledRectangle(head, x, y, width, height);
    }

    /** Draws the list. */
    public void paint(Graphics2D g2) {
        render(g2);
    }
}
