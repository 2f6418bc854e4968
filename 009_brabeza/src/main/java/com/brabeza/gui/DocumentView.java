package com.brabeza.gui;

import com.brabeza.Account;

/**
 * A view whose boxes stand for tasks (the network diagram, {@link TreeView}): a click on a box
 * selects the task and shows its details.
 */
public interface DocumentView {
    void selectNode(Account task);
}
