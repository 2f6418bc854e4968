package com.brabeza.preview;

import com.brabeza.Contract;

/**
 * What a panel of the preview version's window shows: it is told of the task an event is about.
 */
public interface PanelContent {

    void handleEvent(Contract event);
}
