package com.brabeza.view;

import com.brabeza.Account;

/** What a click on a task cell of a grid does with the task (for example, show its details). */
public interface ActionHandler {

    void handleAccount(Account account);
}
