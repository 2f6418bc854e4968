// Stand-in for com.sun.awt.AWTUtilities, which is gone from Java 17. java.awt.Window does the
// same work.
package com.sun.awt;

import java.awt.Shape;
import java.awt.Window;

public class AWTUtilities {

    public static void setWindowShape(Window window, Shape shape) {
        window.setShape(shape);
    }

    public static void setWindowOpacity(Window window, float opacity) {
        window.setOpacity(opacity);
    }

    public static float getWindowOpacity(Window window) {
        return window.getOpacity();
    }
}
