package com.brabeza.printpreview;

import java.awt.Color;
import java.awt.Font;

/**
 * A list of drawing steps that the date range header records once and draws each time it is
 * painted: the desktop version's {@link com.brabeza.desktop.Config} (the main program's GPipeline)
 * under the names the header calls; also the flow switches of the print preview dialogs (0 unless
 * a debugging session sets them).
 */
public class Flags extends com.brabeza.desktop.Config {

    public static int mode = 0;
    public static int flowState = 0;

    /** Records a font change (head: at the start of the list, else at its end). */
    public void addFont(boolean head, Font font) {
        setFont(head, font);
    }

    /** Records a colour change. */
    public void addColor(boolean head, Color color) {
        setPaint(head, color);
    }
}
