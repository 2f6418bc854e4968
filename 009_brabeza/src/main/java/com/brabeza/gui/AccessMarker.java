package com.brabeza.gui;

/**
 * Tag type of the constructors that only the enclosing dialog's own code is meant to call (as the
 * compiler's access tags): no value of it is ever made.
 */
final class AccessMarker {

    private AccessMarker() {
    }
}
