package com.brabeza.spv;

/**
 * A view with an active task, as the frame passes it to its {@link SelectionListener}s (the main
 * program's HasActiveTask).
 */
public interface ViewMessage {
}
