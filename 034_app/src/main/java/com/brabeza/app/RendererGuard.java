package com.brabeza.app;

/**
 * Flow switch of the date cell renderer; it stays at its initial value unless a debugging session sets it.
 */
public class RendererGuard {

    public static int state = 0;

    private RendererGuard() {
    }
}
