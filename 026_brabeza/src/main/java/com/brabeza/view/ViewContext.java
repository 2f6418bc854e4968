package com.brabeza.view;

/**
 * What a shape of the network diagram shows of its task (as the main program's TaskInfo): the
 * name, the two values under it (start and finish) and the percent complete.
 */
public interface ViewContext {

    String getLabel();

    String getPrimaryValue();

    String getSecondaryValue();

    int getPercent();
}
