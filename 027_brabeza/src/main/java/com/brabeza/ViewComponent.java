package com.brabeza;

/**
 * A window of the viewer that shows progress while a file is opened or saved: shown over an
 * owner, and hidden again.
 */
public interface ViewComponent {
}
