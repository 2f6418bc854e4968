package com.brabeza.app;

/**
 * Checks the entries of a settings form before they are applied.
 */
public interface FieldCheck {

    void verify();
}
