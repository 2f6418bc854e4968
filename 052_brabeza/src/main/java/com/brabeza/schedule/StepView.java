package com.brabeza.schedule;

/**
 * A view that pages through its content (the timeline's periods): a step of this many pages.
 */
public interface StepView {

    void step(int pages);
}
