package com.brabeza.details;

/**
 * A window of the details version that is told when its frame has closed.
 */
public interface DetailFrame {

    void closed();
}
